package app.sticker.callback;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one listener; the listener cannot be replaced after construction.
 * The drag callback of the reorder list: rows move up and down (drags are started by the row's
 * handle, not by a long press) and each move is reported to the listener; swiping is off.
 */
public class ListenerHolder extends ItemTouchHelper.Callback {

    public final Callback listener;

    public ListenerHolder(Callback listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public interface Callback {
        void onItemMoved(int fromPosition, int toPosition);
    }

}
