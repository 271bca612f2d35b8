/*
 * Toggles the lock flag of the reorder item under a row and retints its lock icon to match. It
 * then reports the position and the new state through the ReorderDialog's listener.
 */
package adapter;

import android.graphics.Color;
import android.view.View;

import app.dialog.ReorderDialog;

public class ReorderLockClickListener implements View.OnClickListener{
    public final ReorderAdapter adapter;
    public final ReorderAdapter.ReorderViewHolder holder;

    public ReorderLockClickListener(ReorderAdapter adapter, ReorderAdapter.ReorderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read from the holder on each click, so a row dragged after binding still
        // toggles the item it now shows. The final cast needs adapter.listener to be a
        // ReorderDialog.
        adapter.items.get(holder.getAdapterPosition()).locked = !adapter.items.get(holder.getAdapterPosition()).locked;
        // Gold tint marks a locked item, black an unlocked one
        if(adapter.items.get(holder.getAdapterPosition()).locked){
            holder.lockView.setColorFilter(Color.parseColor("#FFD700"));
        }
        else{
            holder.lockView.setColorFilter(Color.parseColor("#000000"));
        }
        ((ReorderDialog) adapter.listener).listener.onItemChanged(holder.getAdapterPosition(), adapter.items.get(holder.getAdapterPosition()).locked);
    }
}
