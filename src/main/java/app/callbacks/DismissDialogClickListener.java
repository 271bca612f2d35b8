/*
 * Click handler that closes the alert dialog it was built with; dismissing it also fires any
 * dismiss listener registered on that dialog.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import wedding.card.maker.activity.GreetingsMakerActivity2;

public class DismissDialogClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public DismissDialogClickListener(GreetingsMakerActivity2 activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
