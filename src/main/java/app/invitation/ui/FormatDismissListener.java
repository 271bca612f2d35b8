/*
 * Closes the font dialog from its cancel button; the fragment given to the constructor is ignored.
 */
package app.invitation.ui;

import android.content.DialogInterface;

public class FormatDismissListener implements DialogInterface.OnClickListener {
    public FormatDismissListener(FormatTextFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
