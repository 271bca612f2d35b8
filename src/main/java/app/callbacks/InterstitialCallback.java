package app.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import wedding.card.maker.activity.GreetingsMakerActivity;

/**
 * Dismissal and a failure to show both open the design-complete screen. Showing the ad clears the
 * activity's ad reference.
 */
public class InterstitialCallback extends FullScreenContentCallback {
    public final AdLoadCallback2 owner;

    public InterstitialCallback(AdLoadCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        GreetingsMakerActivity.openDesignComplete(owner.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        GreetingsMakerActivity.openDesignComplete(owner.activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        owner.activity.interstitialAd = null;
    }
}
