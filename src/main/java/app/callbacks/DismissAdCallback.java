package app.callbacks;

import wedding.card.maker.activity.GreetingsMakerActivity2;

public class DismissAdCallback extends c.d.b.b.a.k_2 {

    public final LoadAdCallback owner;
    public DismissAdCallback(LoadAdCallback owner ) {this.owner = owner;}

    @Override
    public void c() {
        owner.activity.interstitialAd = null;
    }

    /**
     * a and b both open the completion screen, so the flow continues on either path.
     */
    @Override
    public void a() {GreetingsMakerActivity2.startDesignComplete(owner.activity);}

    @Override
    public void b(c.d.b.b.a.a_2 adError) {GreetingsMakerActivity2.startDesignComplete(owner.activity);}
}
