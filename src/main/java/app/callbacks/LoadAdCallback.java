package app.callbacks;

import wedding.card.maker.activity.GreetingsMakerActivity2;

public class LoadAdCallback extends c.d.b.b.a.a0.b_2 {

    public final GreetingsMakerActivity2 activity;
    public LoadAdCallback(GreetingsMakerActivity2 activity) {this.activity = activity;}

    @Override
    public void a(c.d.b.b.a.l_2 loadAdError) {activity.interstitialAd = null;}

    @Override
    public void b(Object object) {
        c.d.b.b.a.a0.a_2 ad = (c.d.b.b.a.a0.a_2) object;
        // Kept until DismissAdCallback clears it in c(); a load error leaves it null.
        activity.interstitialAd = ad;
        ad.b(new DismissAdCallback(this));
    }
}
