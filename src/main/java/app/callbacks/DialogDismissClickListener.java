/*
 * Click listener that closes the given alert dialog when the bound view is tapped. Any dismiss
 * listener on that dialog then runs.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import wedding.card.maker.activity.GreetingsMakerActivity;

public class DialogDismissClickListener implements View.OnClickListener{
    public final AlertDialog dialog;
    public DialogDismissClickListener(GreetingsMakerActivity activity, AlertDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
