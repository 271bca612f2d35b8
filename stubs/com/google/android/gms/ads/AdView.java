// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad network with no fill, see MobileAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/** Banner ad view, usable from code and from layouts (attributes app:adSize / app:adUnitId). */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
