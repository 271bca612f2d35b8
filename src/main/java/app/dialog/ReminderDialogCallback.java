/*
 * Shows a Yes/No alert on the context of the owner's dialog each time the list reports a delete;
 * only Yes acts, by passing this callback and the tapped action to ReminderConfirmListener.
 */
package app.dialog;

import androidx.appcompat.app.AlertDialog;

import adapter.AllEventAdapter;
import app.invitation.model.ContextAction;

import thank.you.greetings.R;

/**
 * Delete listener of the reminders list: asks for confirmation, and Yes deletes the reminder
 * through ReminderConfirmListener.
 */
public class ReminderDialogCallback implements AllEventAdapter.OnDeleteListener {
    public final ReminderLoader owner;

    public ReminderDialogCallback(ReminderLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onDeleteClick(ContextAction action) {
        // No gets a null listener, so it just closes the alert and nothing is deleted.
        new AlertDialog.Builder(owner.dialog.context)
                .setTitle(owner.dialog.context.getString(R.string.confirm_delete))
                .setMessage(owner.dialog.context.getString(R.string.confirm_delete_message))
                .setPositiveButton(owner.dialog.context.getString(R.string.yes), new ReminderConfirmListener(this, action))
                .setNegativeButton(owner.dialog.context.getString(R.string.no), null)
                .create().show();
    }
}
