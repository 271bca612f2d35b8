package app.callbacks;

import wedding.card.maker.activity.GreetingsMakerActivity;

/**
 * a and b both open the design-complete screen. c clears the activity's ad reference.
 */
public class InterstitialCallback extends c.d.b.b.a.k_2 {
    public final AdLoadCallback2 owner;

    public InterstitialCallback(AdLoadCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        GreetingsMakerActivity.openDesignComplete(owner.activity);
    }

    @Override
    public void b(c.d.b.b.a.a_2 adError) {
        GreetingsMakerActivity.openDesignComplete(owner.activity);
    }

    @Override
    public void c() {
        owner.activity.interstitialAd = null;
    }
}
