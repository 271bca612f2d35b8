/*
 * Handles the result of an interstitial ad load for GreetingsMakerActivity2. A loaded ad is stored
 * on the activity with a DismissAdCallback attached, and a failed load sets the stored ad to null.
 */
package app.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import wedding.card.maker.activity.GreetingsMakerActivity2;

public class LoadAdCallback extends InterstitialAdLoadCallback {

    public final GreetingsMakerActivity2 activity;
    public LoadAdCallback(GreetingsMakerActivity2 activity) {this.activity = activity;}

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {activity.interstitialAd = null;}

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // Kept until DismissAdCallback clears it once shown; a load error leaves it null.
        activity.interstitialAd = ad;
        // The new callback reaches the activity through this object's activity field, because it
        // is given this callback as its owner.
        ad.setFullScreenContentCallback(new DismissAdCallback(this));
    }
}
