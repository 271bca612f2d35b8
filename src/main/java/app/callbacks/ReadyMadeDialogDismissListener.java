/*
 * Click listener that closes the given alert dialog on the ready-made editor screen when the bound
 * view is tapped.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity2;

public class ReadyMadeDialogDismissListener implements View.OnClickListener{
    public final AlertDialog dialog;
    public ReadyMadeDialogDismissListener(GreetingsMakerReadyMadeActivity2 activity, AlertDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
