// Stand-in for the FillableLoader library (com.github.jorgecastillo), see FillableLoader.
package com.github.jorgecastillo.clippingtransforms;

import android.graphics.Canvas;
import android.view.View;

/** Clips the canvas to the part of the view that is filled at currentFillPhase (0..1, from the bottom up). */
public interface ClippingTransform {
    void transform(Canvas canvas, float currentFillPhase, View view);
}
