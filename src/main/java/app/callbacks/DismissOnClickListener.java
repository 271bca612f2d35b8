/*
 * Click listener that closes one AlertDialog, given at construction, each time the view it is
 * attached to is clicked.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity2;

public class DismissOnClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissOnClickListener(GreetingsMakerReadyMadeActivity2 activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
