package app.callbacks;

import android.view.View;
import android.widget.Toast;

/**
 * Attached by InterstitialLoadCallback to the ad it loads; reaches the editor through the owner's
 * activity field.
 */
public class RemoveWatermarkAdCallback extends c.d.b.b.a.k_2 {

    public final InterstitialLoadCallback activity;
    public RemoveWatermarkAdCallback(InterstitialLoadCallback activity) {this.activity = activity;}

    @Override
    public void a() {
        activity.activity.rewardedAd = null;
    }

    @Override
    public void b(c.d.b.b.a.a_2 adError) {
        Toast.makeText(activity.activity, "Watermark Removed", Toast.LENGTH_SHORT).show();
        activity.activity.watermarkView.setVisibility(View.GONE);
    }

    @Override
    public void c() {

    }
}
