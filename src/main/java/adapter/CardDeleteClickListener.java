/*
 * Asks the user to confirm deleting a card, using a three-button dialog built from the owning
 * fragment's context and strings.
 */
package adapter;

import android.app.AlertDialog;
import android.view.View;

import app.invitation.ui.AlarmCancelListener;
import app.dialog.DismissClickListener;
import app.invitation.ui.ReminderCallbacks;
import app.invitation.ui.ReminderDismissListener;
import thank.you.greetings.R;

public class CardDeleteClickListener implements View.OnClickListener{
    public final CardAdapter adapter;
    public final CardAdapter.CardViewHolder holder;

    public CardDeleteClickListener(CardAdapter adapter, CardAdapter.CardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until the adapter's listener is set. The position is read when the dialog
        // is built and handed to AlarmCancelListener for the Yes button. No and Cancel get
        // ReminderDismissListener and DismissClickListener, each holding the same callbacks
        // object.
        if(adapter.listener!=null){
            ReminderCallbacks listener = (ReminderCallbacks) adapter.listener;
            new AlertDialog.Builder(listener.owner.getContext())
                    .setTitle(listener.owner.getString(R.string.confirm_delete))
                    .setMessage(listener.owner.getString(R.string.confirm_delete_message))
                    .setPositiveButton(listener.owner.getString(R.string.yes), new AlarmCancelListener(listener, holder.getAdapterPosition()))
                    .setNegativeButton(listener.owner.getString(R.string.no), new ReminderDismissListener(listener))
                    .setNeutralButton(listener.owner.getString(R.string.cancel), new DismissClickListener(listener))
                    .create().show();
        }
    }
}
