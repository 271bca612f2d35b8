// Stand-in for the FillableLoader library (com.github.jorgecastillo), see FillableLoader.
package com.github.jorgecastillo.clippingtransforms;

import android.graphics.Canvas;
import android.view.View;

import app.clip.shape.RectShape;

/** The fill rises with a straight edge: the tree's app.clip.shape.RectShape. */
public class PlainClippingTransform implements ClippingTransform {
    private final RectShape shape = new RectShape();

    @Override
    public void transform(Canvas canvas, float currentFillPhase, View view) {
        shape.clip(canvas, currentFillPhase, view);
    }
}
