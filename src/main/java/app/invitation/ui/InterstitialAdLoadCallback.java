package app.invitation.ui;

public class InterstitialAdLoadCallback extends c.d.b.b.a.a0.b_2 {
    public final SavedDesignFragment owner;

    public InterstitialAdLoadCallback(SavedDesignFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(c.d.b.b.a.l_2 loadAdError) {
        // A failed load leaves no ad, so callers see null.
        owner.adLoader = null;
    }

    @Override
    public void b(Object ad) {
        owner.adLoader = (c.d.b.b.a.a0.a_2) ad;
        // The full-screen callbacks are attached as soon as the ad loads, so dismissing or failing
        // opens the maker.
        owner.adLoader.b(new InterstitialAdListener(InterstitialAdLoadCallback.this));
    }
}
