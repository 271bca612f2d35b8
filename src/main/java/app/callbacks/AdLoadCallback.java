package app.callbacks;

import wedding.card.maker.activity.GreetingsMakerActivity;

public class AdLoadCallback extends c.d.b.b.a.e0.c_2{
    public final GreetingsMakerActivity activity;
    public AdLoadCallback(GreetingsMakerActivity activity){
        this.activity = activity;
    }
    @Override
    public void a(c.d.b.b.a.l_2 error) {
        activity.rewardedAd = null;
    }

    @Override
    public void b(Object ad) {
        c.d.b.b.a.e0.b_2 rewardedAd = (c.d.b.b.a.e0.b_2) ad;
        activity.rewardedAd = rewardedAd;
        rewardedAd.b(new InterstitialAdCallback(this));
    }
}
