/*
 * A Runnable that shows a short toast on PremiumActivity saying the purchase failed to load. It
 * must run on a thread with a Looper, such as the UI thread.
 */
package app.callbacks;

import android.widget.Toast;

import wedding.card.maker.activity.PremiumActivity;

public class PurchaseFailedToast implements Runnable {

    public final PremiumActivity activity;

    public PurchaseFailedToast(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "Failed to load purchase", Toast.LENGTH_SHORT).show();
    }
}
