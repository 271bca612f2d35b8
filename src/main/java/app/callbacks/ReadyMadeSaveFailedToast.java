/*
 * A Runnable that shows the failed_to_save message as a short toast on
 * GreetingsMakerReadyMadeActivity2. Toasts need a Looper, so it must run on a thread that has one,
 * such as the UI thread.
 */
package app.callbacks;

import android.widget.Toast;

import thank.you.greetings.R;

import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity2;

public class ReadyMadeSaveFailedToast implements Runnable {
    public final GreetingsMakerReadyMadeActivity2 activity;

    public ReadyMadeSaveFailedToast(GreetingsMakerReadyMadeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The text comes from the failed_to_save string resource, so it follows the app's
        // localization.
        Toast.makeText(activity, activity.getString(R.string.failed_to_save),
                Toast.LENGTH_SHORT).show();
    }
}
