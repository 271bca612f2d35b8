package app.invitation.ui;

public class InterstitialAdListener extends c.d.b.b.a.k_2 {
    public final InterstitialAdLoadCallback parent;

    public InterstitialAdListener(InterstitialAdLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a() {
        // Leads to openMaker both when the ad is dismissed and when it fails to show, so the maker
        // always opens.
        SavedDesignFragment.openMaker(parent.owner);
    }

    @Override
    public void b(c.d.b.b.a.a_2 adError) {
        SavedDesignFragment.openMaker(parent.owner);
    }

    @Override
    public void c() {
        // The ad reference is cleared once shown, so the same ad is not shown again.
        parent.owner.adLoader = null;
    }
}
