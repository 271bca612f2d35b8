// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad network with no fill, see MobileAds.
package com.google.android.gms.ads;

import standin.StandIn;

/** Stand-in plumbing shared by the full-screen ads: showing an (already filled) ad plays it through at once. */
public final class FullScreenAd {
    private FullScreenAd() {
    }

    public static void show(final FullScreenContentCallback callback, final Runnable reward) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                }
                if (reward != null) {
                    reward.run();
                }
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
