// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad network with no fill, see MobileAds.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
