/*
 * Closes the text-input dialog from its cancel button without touching the fragment's text; the
 * fragment argument is not stored.
 */
package app.invitation.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class TextInputCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public TextInputCancelListener(FormatTextFragment fragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
