/*
 * Puts the premium screen back into its waiting state when billing reports a lost connection: the
 * loading view is shown, the content view is hidden and a short toast appears. It changes views,
 * so it must run on the main thread.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import wedding.card.maker.activity.PremiumActivity;

public class ConnectionLostRunnable implements Runnable{

    public final PremiumActivity.BillingStateListener owner;

    public ConnectionLostRunnable(PremiumActivity.BillingStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.loadingView.setVisibility(View.VISIBLE);
        owner.activity.contentView.setVisibility(View.GONE);
        Toast.makeText(owner.activity, "Connection Lost", Toast.LENGTH_SHORT).show();
    }
}
