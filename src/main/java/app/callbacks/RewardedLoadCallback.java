/*
 * Handles a rewarded ad load result for GreetingsMakerActivity2. A loaded ad goes into
 * activity.rewardedAd with a RemoveWatermarkAdCallback attached, and a failure sets that field to
 * null.
 */
package app.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import wedding.card.maker.activity.GreetingsMakerActivity2;

public class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final GreetingsMakerActivity2 activity;
    public RewardedLoadCallback(GreetingsMakerActivity2 activity) {this.activity = activity;}

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {activity.rewardedAd = null;}

    @Override
    public void onAdLoaded(RewardedAd ad) {
        activity.rewardedAd = ad;
        // The attached callback clears rewardedAd when the ad is dismissed. It removes the
        // watermark when the ad fails to show.
        ad.setFullScreenContentCallback(new RemoveWatermarkAdCallback(this));
    }
}
