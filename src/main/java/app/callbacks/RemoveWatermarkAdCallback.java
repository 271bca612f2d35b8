package app.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import android.view.View;
import android.widget.Toast;

/**
 * Attached by InterstitialLoadCallback to the ad it loads; reaches the editor through the owner's
 * activity field.
 */
public class RemoveWatermarkAdCallback extends FullScreenContentCallback {

    public final InterstitialLoadCallback activity;
    public RemoveWatermarkAdCallback(InterstitialLoadCallback activity) {this.activity = activity;}

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.activity.rewardedAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Toast.makeText(activity.activity, "Watermark Removed", Toast.LENGTH_SHORT).show();
        activity.activity.watermarkView.setVisibility(View.GONE);
        activity.activity.watermarkRemoved = true;
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
