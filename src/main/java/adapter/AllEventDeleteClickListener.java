/*
 * Click handler for a delete icon in AllEventAdapter: on tap it fetches the ContextAction at the
 * stored position and passes it to the adapter's deleteListener, doing nothing while that listener
 * is null.
 */
package adapter;

import android.view.View;

import app.invitation.model.ContextAction;

public class AllEventDeleteClickListener implements View.OnClickListener {

    public final int position;
    public final AllEventAdapter adapter;

    public AllEventDeleteClickListener(AllEventAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        if (adapter.deleteListener != null) {
            ContextAction action = adapter.items.get(position);
            adapter.deleteListener.onDeleteClick(action);
        }
    }
}
