/*
 * Receives the result of a rewarded ad load and stores it on the maker activity. A failed load
 * clears the activity's rewardedAd field, and a loaded ad is stored there.
 */
package app.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import wedding.card.maker.activity.GreetingsMakerActivity;

public class AdLoadCallback extends RewardedAdLoadCallback{
    public final GreetingsMakerActivity activity;
    public AdLoadCallback(GreetingsMakerActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.rewardedAd = null;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        activity.rewardedAd = rewardedAd;
        // A RewardedAdCallback shares this object's activity reference, so it can clear the stored
        // ad once the ad is dismissed.
        rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(this));
    }
}
