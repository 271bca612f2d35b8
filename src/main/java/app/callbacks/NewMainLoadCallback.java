/*
 * Handles the result of an interstitial ad load for NewMainActivity. A loaded ad is stored in
 * activity.interstitialAd with a NewMainDismissCallback attached, and a failed load sets that
 * field to null.
 */
package app.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import wedding.card.maker.activity.NewMainActivity;

public class NewMainLoadCallback extends InterstitialAdLoadCallback {

    public final NewMainActivity activity;
    public NewMainLoadCallback(NewMainActivity activity) {this.activity = activity;}

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {activity.interstitialAd = null;}

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // Kept until NewMainDismissCallback clears it when shown; a load error leaves it null.
        activity.interstitialAd = ad;
        // The dismiss callback reads the activity through this owner, and it opens the template
        // categories when the ad closes or fails to show.
        ad.setFullScreenContentCallback(new NewMainDismissCallback(this));
    }
}
