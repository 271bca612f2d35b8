// Stand-in for the AwesomeQRCode renderer (com.github.sumimakito.awesomeqr), see AwesomeQrRenderer.
package com.github.sumimakito.awesomeqr;

import android.graphics.Bitmap;

public class RenderResult {
    private final Bitmap bitmap;

    public RenderResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
