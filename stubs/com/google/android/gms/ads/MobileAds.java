// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad network with NO fill.
// Every load (AdView.loadAd, InterstitialAd/RewardedAd.load) reports onAdFailedToLoad with
// LoadAdError code 3 (AdRequest.ERROR_CODE_NO_FILL), posted on the main thread, so the app takes its
// no-ad path. Only a test's own call MobileAds.setTestFill(true) makes later loads succeed (the ads
// then "show" at once: showed, impression, reward for rewarded ads, dismissed).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

import standin.StandIn;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static volatile boolean fill;

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                    @Override
                    public Map<String, AdapterStatus> getAdapterStatusMap() {
                        return Collections.emptyMap();
                    }
                });
            }
        });
    }

    /** Stand-in test hook: true makes later ad loads fill; false (the default) answers no fill. */
    public static void setTestFill(boolean fill) {
        MobileAds.fill = fill;
    }

    /** Stand-in plumbing: whether loads fill. */
    public static boolean testFill() {
        return fill;
    }

    /** Stand-in plumbing: the no-fill error every load reports. */
    public static LoadAdError noFillError() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", ERROR_DOMAIN, null, null);
    }

    /** Stand-in plumbing: reports a load result on the main thread. */
    public static <AdT> void deliver(final AdLoadCallback<AdT> callback, final AdT ad) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    callback.onAdLoaded(ad);
                } else {
                    callback.onAdFailedToLoad(noFillError());
                }
            }
        });
    }
}
