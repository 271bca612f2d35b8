// Stand-in for the FillableLoader library (com.github.jorgecastillo), see FillableLoader.
package com.github.jorgecastillo.clippingtransforms;

import android.graphics.Canvas;
import android.view.View;

import app.clip.shape.ScallopShape;

/** The fill rises with a scalloped edge: the tree's app.clip.shape.ScallopShape. */
public class RoundedClippingTransform implements ClippingTransform {
    private final ScallopShape shape = new ScallopShape();

    @Override
    public void transform(Canvas canvas, float currentFillPhase, View view) {
        shape.clip(canvas, currentFillPhase, view);
    }
}
