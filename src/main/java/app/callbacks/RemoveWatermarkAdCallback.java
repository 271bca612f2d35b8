/*
 * Handles the screen events of a loaded rewarded ad. Dismissal clears the stored ad. A failure to
 * show hides the watermark and records it as removed. Showing the ad changes nothing.
 */
package app.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import android.view.View;
import android.widget.Toast;

/**
 * Attached by RewardedLoadCallback to the ad it loads; reaches the editor through the owner's
 * activity field.
 */
public class RemoveWatermarkAdCallback extends FullScreenContentCallback {

    public final RewardedLoadCallback owner;
    public RemoveWatermarkAdCallback(RewardedLoadCallback owner) {this.owner = owner;}

    @Override
    public void onAdDismissedFullScreenContent() {
        // A shown ad cannot be shown again, so clearing it leaves rewardedAd null until another
        // load succeeds.
        owner.activity.rewardedAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show still removes the watermark. It hides watermarkView and sets
        // watermarkRemoved on the activity.
        Toast.makeText(owner.activity, "Watermark Removed", Toast.LENGTH_SHORT).show();
        owner.activity.watermarkView.setVisibility(View.GONE);
        owner.activity.watermarkRemoved = true;
    }

    /**
     * Nothing happens when the ad appears; rewardedAd stays set until the ad is dismissed.
     */
    @Override
    public void onAdShowedFullScreenContent() {

    }
}
