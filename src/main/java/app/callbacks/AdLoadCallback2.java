package app.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import wedding.card.maker.activity.GreetingsMakerActivity;

/**
 * A failed load clears the activity's ad. A loaded ad is stored and given an InterstitialCallback
 * that reaches the activity through this object.
 */
public class AdLoadCallback2 extends InterstitialAdLoadCallback {
    public final GreetingsMakerActivity activity;

    public AdLoadCallback2(GreetingsMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.interstitialAd = null;

    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        activity.interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this));
    }
}
