package app.dialog;

import android.content.DialogInterface;

/**
 * Click listener that only dismisses the dialog it belongs to; the callback argument is ignored.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(ReminderDialogCallback callback) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
