package app.dialog;

import android.content.DialogInterface;

import java.util.ArrayList;

import app.invitation.model.ContextAction;

import wedding.card.maker.dialog.AllReminderDialog;

/**
 * Confirms deletion of one reminder, then reloads the whole list from the database.
 */
public class ReminderConfirmListener implements DialogInterface.OnClickListener{
    public final ContextAction reminder;
    public final ReminderDialogCallback callback;

    public ReminderConfirmListener(ReminderDialogCallback callback, ContextAction reminder) {
        this.callback = callback;
        this.reminder = reminder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        reminder.cancel(callback.owner.dialog.getContext());

        AllReminderDialog dialog = callback.owner.dialog;
        // The list is cleared before reloading because ReminderLoader appends to it; without this,
        // entries would appear twice.
        // A fresh list: the adapter on screen keeps the old one until the loader's new adapter replaces it.
        dialog.reminders = new ArrayList<>();
        dialog.reminders.clear();

        // The loader queries the database, so it runs on a new thread and posts its view changes
        // back itself.
        new Thread(new ReminderLoader(dialog)).start();
    }
}
