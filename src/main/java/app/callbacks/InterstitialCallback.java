package app.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import wedding.card.maker.activity.GreetingsMakerActivity;

/**
 * a and b both open the design-complete screen. c clears the activity's ad reference.
 * (a = onAdDismissedFullScreenContent, b = onAdFailedToShowFullScreenContent, c = onAdShowedFullScreenContent.)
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
