// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad network with no fill, see MobileAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/** Banner ad view, as layouts declare it. */
public final class AdView extends BaseAdView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
