/*
 * Dismisses the dialog whose button was tapped, whichever button it was.
 */
package app.dialog;

import android.content.DialogInterface;

import app.invitation.ui.ReminderCallbacks;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(ReminderCallbacks callback) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
