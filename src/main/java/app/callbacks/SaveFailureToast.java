/*
 * Runnable that shows the short failed-to-save toast for the ready-made editor. It touches the UI,
 * so it has to run on the main thread, e.g. through runOnUiThread.
 */
package app.callbacks;

import android.widget.Toast;

import thank.you.greetings.R;

import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity2;

public class SaveFailureToast implements Runnable {
    public final GreetingsMakerReadyMadeActivity2 activity;

    public SaveFailureToast(GreetingsMakerReadyMadeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();

    }
}
