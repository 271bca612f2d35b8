// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad network with no fill, see MobileAds.
package com.google.android.gms.ads.rewarded;

/**
 * Marker interface with no methods; used only as a type tag.
 */
public interface RewardItem {
}
