/*
 * Runs when a rewarded ad grants its reward: it records on the activity that the watermark is
 * removed, hides the watermark view and shows a toast. The reward item's type and amount are not
 * read.
 */
package app.callbacks;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import android.view.View;
import android.widget.Toast;

import wedding.card.maker.activity.GreetingsMakerActivity2;

public class WatermarkRemovedListener2 implements OnUserEarnedRewardListener {
    private final GreetingsMakerActivity2 activity;

    public WatermarkRemovedListener2(GreetingsMakerActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        activity.watermarkRemoved = true;
        activity.watermarkView.setVisibility(View.GONE);
        Toast.makeText(activity,"Watermark Removed",Toast.LENGTH_SHORT).show();
    }
}
