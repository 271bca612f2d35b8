// Stand-in for the FillableLoader library (com.github.jorgecastillo), see FillableLoader.
package com.github.jorgecastillo.clippingtransforms;

import android.graphics.Canvas;
import android.view.View;

import app.clip.shape.WaveShape;

/** The fill rises with a small regular wave: the tree's app.clip.shape.WaveShape. */
public class BitesClippingTransform implements ClippingTransform {
    private final WaveShape shape = new WaveShape();

    @Override
    public void transform(Canvas canvas, float currentFillPhase, View view) {
        shape.clip(canvas, currentFillPhase, view);
    }
}
