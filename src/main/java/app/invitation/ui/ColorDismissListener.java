/*
 * Closes the colour-picker dialog from its negative button; the fragment given to the constructor
 * is not kept.
 */
package app.invitation.ui;

import android.content.DialogInterface;

public class ColorDismissListener implements DialogInterface.OnClickListener {
    public ColorDismissListener(FormatTextFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


}
