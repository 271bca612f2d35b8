// Stand-in for uCrop's AspectRatio (com.yalantis.ucrop.model): a titled crop ratio, Parcelable as in the
// library (so it goes into the "com.yalantis.ucrop.AspectRatioOptions" extra).
package com.yalantis.ucrop.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Lacks uCrop's CREATOR, so it cannot be read back from a Parcel.
 */
public class AspectRatio implements Parcelable {
    private final String mAspectRatioTitle;
    private final float mAspectRatioX;
    private final float mAspectRatioY;

    public AspectRatio(String aspectRatioTitle, float aspectRatioX, float aspectRatioY) {
        mAspectRatioTitle = aspectRatioTitle;
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAspectRatioTitle);
        dest.writeFloat(mAspectRatioX);
        dest.writeFloat(mAspectRatioY);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
