package app.invitation.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAdListener extends FullScreenContentCallback {
    public final InterstitialAdLoadCallback parent;

    public InterstitialAdListener(InterstitialAdLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Leads to openMaker both when the ad is dismissed and when it fails to show, so the maker
        // always opens.
        SavedDesignFragment.openMaker(parent.owner);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SavedDesignFragment.openMaker(parent.owner);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // The ad reference is cleared once shown, so the same ad is not shown again.
        parent.owner.adLoader = null;
    }
}
