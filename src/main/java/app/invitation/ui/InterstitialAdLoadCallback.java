/*
 * Receives the result of an interstitial load for SavedDesignFragment. On success it stores the ad
 * in the owner's adLoader and attaches an InterstitialAdListener bound to this callback. On
 * failure it sets adLoader to null.
 */
package app.invitation.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterstitialAdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    public final SavedDesignFragment owner;

    public InterstitialAdLoadCallback(SavedDesignFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        owner.adLoader = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        owner.adLoader = ad;
        owner.adLoader.setFullScreenContentCallback(new InterstitialAdListener(InterstitialAdLoadCallback.this));
    }
}
