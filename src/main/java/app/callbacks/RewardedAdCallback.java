/*
 * Full-screen callbacks for the rewarded ad loaded by AdLoadCallback. They reach the maker
 * activity through that parent.
 */
package app.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import android.view.View;
import android.widget.Toast;

public class RewardedAdCallback extends FullScreenContentCallback {

    public final AdLoadCallback parent;
    public RewardedAdCallback(AdLoadCallback parent){
        this.parent = parent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A dismissed ad is dropped, leaving the field null just as after a failed load.
        parent.activity.rewardedAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        Toast.makeText(parent.activity,"Watermark Removed",Toast.LENGTH_SHORT).show();
        parent.activity.watermarkView.setVisibility(View.GONE);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        //no implementation
    }
}
