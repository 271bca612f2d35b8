// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad network with NO fill.
// Every load (AdView.loadAd, InterstitialAd/RewardedAd/AppOpenAd.load) reports onAdFailedToLoad with a
// LoadAdError, posted on the main thread, so the app takes its no-ad path.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import standin.StandIn;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** Stand-in plumbing: the no-fill error every load reports. */
    public static LoadAdError noFillError() {
        return new LoadAdError();
    }

    /** Stand-in plumbing: reports a full-screen ad's load result (no fill) on the main thread. */
    public static <AdT> void deliver(final AdLoadCallback<AdT> callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(noFillError());
            }
        });
    }
}
