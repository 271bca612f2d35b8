// Stand-in for the FillableLoader library (com.github.jorgecastillo), see FillableLoader.
package com.github.jorgecastillo.clippingtransforms;

import android.graphics.Canvas;
import android.view.View;

import app.clip.shape.RandomWaveShape;

/** The fill rises with a moving, irregular wave: the tree's app.clip.shape.RandomWaveShape. */
public class WavesClippingTransform implements ClippingTransform {
    private final RandomWaveShape shape = new RandomWaveShape();

    @Override
    public void transform(Canvas canvas, float currentFillPhase, View view) {
        shape.clip(canvas, currentFillPhase, view);
    }
}
