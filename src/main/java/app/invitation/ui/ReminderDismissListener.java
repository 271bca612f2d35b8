/*
 * Closes a reminder dialog from its button; the ReminderCallbacks given to the constructor are not
 * kept.
 */
package app.invitation.ui;

import android.content.DialogInterface;

public class ReminderDismissListener implements DialogInterface.OnClickListener {
    public ReminderDismissListener(ReminderCallbacks callbacks) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
