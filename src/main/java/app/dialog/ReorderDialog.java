/*
 * Shows a list of ReorderItem rows that the user can drag to reorder. ItemTouchHelper drives the
 * drag through a callback that wraps the adapter, the adapter reports each move back to this
 * dialog, and the dialog swaps the entries in the caller's list and passes the move on to the
 * outer ReorderListener. An empty list shows a placeholder text instead of rows.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import adapter.ReorderAdapter;

import app.callback.ReorderItemTouchHelperCallback;

import app.invitation.model.ReorderItem;
import app.sticker.callback.ListenerHolder;

import thank.you.greetings.R;

public class ReorderDialog extends AlertDialog implements ReorderAdapter.ReorderListener, ListenerHolder.Callback {

    /**
     * Outer listener for the caller; it is separate from ReorderAdapter.ReorderListener, which
     * this dialog implements to receive moves from the adapter.
     */
    public interface ReorderListener {
        void onItemMoved(int oldPosition, int newPosition);
        void onItemChanged(int position, boolean isSelected);
    }

    public RecyclerView recyclerView;

    /**
     * The constructor replaces this initial list with the caller's own list object, so swaps made
     * here change the caller's list directly.
     */
    public ArrayList<ReorderItem> items = new ArrayList<>();
    public ReorderListener listener;
    public Context context;

    public ItemTouchHelper itemTouchHelper;
    public ReorderAdapter adapter;

    public ReorderDialog(Context context, ArrayList<ReorderItem> items, ReorderListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_reorder_dialog);
        recyclerView = findViewById(R.id.reorder_rcv);

        // The placeholder is chosen once at creation and is not updated if the list changes later.
        if (items.isEmpty()) {
            findViewById(R.id.reorder_dialog_txt).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.reorder_dialog_txt).setVisibility(View.GONE);
        }

        // The adapter gets this dialog as its listener, which routes drag moves into onItemMoved.
        adapter = new ReorderAdapter(context, items, this);
        ReorderItemTouchHelperCallback callback = new ReorderItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * A dragged row moved one slot: the shared list follows, the row is redrawn there and the
     * caller is told.
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Swaps two adjacent entries: a move from 2 to 3 puts the item at index 3 and the
        // displaced item at index 2. The adapter notice and the outer listener use the same
        // positions.
        Collections.swap(items, fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
        listener.onItemMoved(fromPosition, toPosition);
    }

}
