package app.callbacks;

import wedding.card.maker.activity.GreetingsMakerActivity2;

public class InterstitialLoadCallback extends c.d.b.b.a.e0.c_2 {

    public final GreetingsMakerActivity2 activity;
    public InterstitialLoadCallback(GreetingsMakerActivity2 activity) {this.activity = activity;}

    @Override
    public void a(c.d.b.b.a.l_2 loadAdError) {activity.rewardedAd = null;}

    @Override
    public void b(Object object) {
        c.d.b.b.a.e0.b_2 ad = (c.d.b.b.a.e0.b_2) object;
        activity.rewardedAd = ad;
        // Passes itself so RemoveWatermarkAdCallback reaches the activity through this object's
        // activity field.
        ad.b(new RemoveWatermarkAdCallback(this));
    }
}
