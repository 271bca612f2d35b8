/*
 * Full-screen callbacks for an interstitial ad shown from SavedDesignFragment. Dismissing the ad
 * and failing to show it both continue to SavedDesignFragment.openMaker. Showing the ad clears the
 * owner's adLoader field.
 */
package app.invitation.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAdListener extends FullScreenContentCallback {
    public final InterstitialAdLoadCallback loadCallback;

    public InterstitialAdListener(InterstitialAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        SavedDesignFragment.openMaker(loadCallback.owner);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SavedDesignFragment.openMaker(loadCallback.owner);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        loadCallback.owner.adLoader = null;
    }
}
