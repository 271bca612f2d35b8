// Stand-in for the FillableLoader library (com.github.jorgecastillo), see FillableLoader.
package com.github.jorgecastillo.clippingtransforms;

import android.graphics.Canvas;
import android.view.View;

import app.clip.shape.NotchShape;

/** The fill rises with a square-notched edge: the tree's app.clip.shape.NotchShape. */
public class SquareClippingTransform implements ClippingTransform {
    private final NotchShape shape = new NotchShape();

    @Override
    public void transform(Canvas canvas, float currentFillPhase, View view) {
        shape.clip(canvas, currentFillPhase, view);
    }
}
