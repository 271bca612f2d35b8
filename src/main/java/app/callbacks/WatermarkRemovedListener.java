/*
 * Reward listener for the rewarded ad on the maker screen. Once the user earns the reward, the
 * watermark view is hidden and a short toast confirms it. The reward item's type and amount are
 * never read.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import wedding.card.maker.activity.GreetingsMakerActivity;

public class WatermarkRemovedListener implements OnUserEarnedRewardListener{
    public final GreetingsMakerActivity activity;
    public WatermarkRemovedListener(GreetingsMakerActivity activity){
        this.activity = activity;
    }
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        activity.watermarkView.setVisibility(View.GONE);
        Toast.makeText(activity, "Watermark Removed", Toast.LENGTH_SHORT).show();
    }
}
