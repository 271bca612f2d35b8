package app.callbacks;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import thank.you.greetings.R;

import wedding.card.maker.activity.GreetingsMakerActivity;

/**
 * Must run on a thread with a Looper, such as the UI thread, for the toast; it also closes
 * the share loading dialog.
 */
public class SaveFailedToast implements Runnable {
    public final GreetingsMakerActivity activity;
    public final AlertDialog dialog;

    public SaveFailedToast(GreetingsMakerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(R.string.failed_to_save),
                Toast.LENGTH_SHORT).show();
        if (dialog != null) dialog.dismiss();
    }
}
