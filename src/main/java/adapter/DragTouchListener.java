package adapter;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ReorderDialog;

/**
 * Starts a drag as soon as the handle is touched, without waiting for a long press.
 */
public class DragTouchListener implements View.OnTouchListener{
    public final ReorderAdapter touchHelper;
    public final ReorderAdapter.ReorderViewHolder viewHolder;

    public DragTouchListener(ReorderAdapter touchHelper, ReorderAdapter.ReorderViewHolder viewHolder) {
        this.touchHelper = touchHelper;
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() ==
                MotionEvent.ACTION_DOWN) {
            ReorderAdapter.ReorderListener listener = touchHelper.listener;
            RecyclerView.ViewHolder holder = viewHolder;
            ReorderDialog dialog = (ReorderDialog)listener;
            if(dialog.adapter != null){
                // starts a drag of the touched item, as the item touch helper does
                b.v.b.n itemTouchHelper = dialog.itemTouchHelper;
                // Only the drag bits of the movement flags are kept; 0 means dragging is disabled.
                int dragFlags = 16711680 & itemTouchHelper.m.d(itemTouchHelper.r, holder);
                if (dragFlags == 0) {
                    Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
                }else if(holder.itemView.getParent() == itemTouchHelper.r){
                    VelocityTracker velocityTracker = itemTouchHelper.t;
                    if (velocityTracker != null) {
                        // The old tracker is recycled before a new one is obtained, to avoid a
                        // leak.
                        velocityTracker.recycle();
                    }

                    itemTouchHelper.t = VelocityTracker.obtain();
                    // Drag offsets are reset so the new drag starts at zero.
                    itemTouchHelper.i = 0.0F;
                    itemTouchHelper.h = 0.0F;
                    itemTouchHelper.q(holder, 2);
                }else {
                    Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
                }
            }
        }
        // Returns false so the touch still reaches the view.
        return false;
    }
}
