/*
 * Starts a RecyclerView drag when a reorder row is first touched, using the ItemTouchHelper held
 * by the ReorderDialog that must be the adapter's listener.
 */
package adapter;

import android.view.MotionEvent;
import android.view.View;

import app.dialog.ReorderDialog;

public class DragTouchListener implements View.OnTouchListener{
    public final ReorderAdapter adapter;
    public final ReorderAdapter.ReorderViewHolder viewHolder;

    public DragTouchListener(ReorderAdapter adapter, ReorderAdapter.ReorderViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() ==
                MotionEvent.ACTION_DOWN) {
            ReorderDialog dialog = (ReorderDialog) adapter.listener;
            if(dialog.adapter != null){
                // starts a drag of the touched item
                dialog.itemTouchHelper.startDrag(viewHolder);
            }
        }
        // Returning false leaves the event unconsumed, so the view's other touch and click
        // handling still runs.
        return false;
    }
}
