/*
 * Lists ReorderItem bitmaps, each with a drag handle and a lock toggle. Binding sets the image and
 * the lock tint, then attaches DragTouchListener to the handle and ReorderLockClickListener to the
 * lock. Both listeners get the holder, so they can read its current position when an event
 * arrives. Moves reported through ListenerHolder.Callback are forwarded to the listener, which
 * must also implement that interface. Lock clicks expect the listener to be a ReorderDialog.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import thank.you.greetings.R;

import app.sticker.callback.ListenerHolder;
import app.invitation.model.ReorderItem;

public class ReorderAdapter extends RecyclerView.Adapter<ReorderAdapter.ReorderViewHolder> implements ListenerHolder.Callback {
    public Context context;
    public ArrayList<ReorderItem> items;
    public ReorderListener listener;

    public ReorderAdapter(Context context, ArrayList<ReorderItem> items, ReorderListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ReorderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_reorder_item, parent, false);
        return new ReorderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReorderViewHolder holder, int position) {
        // Reads the holder's adapter position. The listeners below also ask the holder when an
        // event arrives instead of keeping this value.
        int pos = holder.getAdapterPosition();
        holder.image.setImageBitmap(items.get(pos).bitmap);
        // Both branches set a tint on every bind, because a recycled holder still carries the
        // previous row's filter. This matches the tint rule in ReorderLockClickListener.
        if(items.get(pos).locked){
            holder.lockView.setColorFilter(Color.parseColor("#FFD700"));
        }else{
            holder.lockView.setColorFilter(Color.parseColor("#000000"));
        }
        holder.dragView.setOnTouchListener(new DragTouchListener(this, holder));
        holder.lockView.setOnClickListener(new ReorderLockClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The cast throws ClassCastException unless the ReorderListener given to the constructor also
     * implements ListenerHolder.Callback.
     */
    @Override
    public void onItemMoved(int from, int to) {
        // Moves are handled by the dialog that owns the list.
        ((ListenerHolder.Callback) listener).onItemMoved(from, to);
    }

    /**
     * Declares no methods. Callbacks reach the listener only through casts to
     * ListenerHolder.Callback and ReorderDialog.
     */
    public interface ReorderListener{

    }

    public class ReorderViewHolder extends RecyclerView.ViewHolder{
        public ImageView image, lockView, dragView;
        public ReorderViewHolder(View view){
            super(view);
            image = view.findViewById(R.id.img_reorder_item);
            dragView = view.findViewById(R.id.img_reorder_drag);
            lockView = view.findViewById(R.id.img_reorder_lock);
        }
    }

}
