package app.callbacks;

import androidx.appcompat.app.AlertDialog;

import android.widget.Toast;

import thank.you.greetings.R;

import wedding.card.maker.activity.GreetingsMakerActivity2;

/**
 * Runnable for the UI thread: shows the save-failure toast and closes the given loading dialog.
 */
public class SaveErrorTask implements Runnable {
    public final GreetingsMakerActivity2 activity;
    public final AlertDialog dialog;

    public SaveErrorTask(GreetingsMakerActivity2 activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
