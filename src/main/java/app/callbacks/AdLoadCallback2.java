package app.callbacks;

import wedding.card.maker.activity.GreetingsMakerActivity;

/**
 * a clears the activity's ad. b stores the loaded ad and attaches an InterstitialCallback that
 * reaches the activity through this object.
 */
public class AdLoadCallback2 extends c.d.b.b.a.a0.b_2 {
    public final GreetingsMakerActivity activity;

    public AdLoadCallback2(GreetingsMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.d.b.b.a.l_2 loadAdError) {
        activity.interstitialAd = null;

    }

    @Override
    public void b(Object interstitialAd) {
        activity.interstitialAd = (c.d.b.b.a.a0.a_2) interstitialAd;
        activity.interstitialAd.b(new InterstitialCallback(this));
    }
}
