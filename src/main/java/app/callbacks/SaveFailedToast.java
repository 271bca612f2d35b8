package app.callbacks;

import android.widget.Toast;

import thank.you.greetings.R;

import wedding.card.maker.activity.GreetingsMakerActivity;

/**
 * Must run on a thread with a Looper, such as the UI thread, for the toast; it also closes
 * styledDialog.
 */
public class SaveFailedToast implements Runnable {
    public final GreetingsMakerActivity activity;

    public SaveFailedToast(GreetingsMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(R.string.failed_to_save),
                Toast.LENGTH_SHORT).show();
        this.activity.styledDialog.dismiss();
    }
}
