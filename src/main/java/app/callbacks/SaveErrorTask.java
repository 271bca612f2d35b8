package app.callbacks;

import android.widget.Toast;

import thank.you.greetings.R;

import wedding.card.maker.activity.GreetingsMakerActivity2;

/**
 * Runnable for the UI thread: shows the save-failure toast and closes the activity's progress
 * dialog.
 */
public class SaveErrorTask implements Runnable {
    public final GreetingsMakerActivity2 activity;

    public SaveErrorTask(GreetingsMakerActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
        activity.progressDialog.dismiss();
    }
}
