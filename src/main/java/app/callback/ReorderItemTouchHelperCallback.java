package app.callback;

import app.sticker.callback.ListenerHolder;

/**
 * The reorder list's ItemTouchHelper callback: a ListenerHolder whose listener (the adapter) is
 * told of each move.
 */
public class ReorderItemTouchHelperCallback extends ListenerHolder {

    /**
     * All behaviour comes from ListenerHolder; this only passes the listener on.
     */
    public ReorderItemTouchHelperCallback(ListenerHolder.Callback listener) {
        super(listener);
    }
}
