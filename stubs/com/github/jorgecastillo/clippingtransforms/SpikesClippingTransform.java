// Stand-in for the FillableLoader library (com.github.jorgecastillo), see FillableLoader.
package com.github.jorgecastillo.clippingtransforms;

import android.graphics.Canvas;
import android.view.View;

import app.clip.shape.ZigzagShape;

/** The fill rises with a zigzag edge: the tree's app.clip.shape.ZigzagShape. */
public class SpikesClippingTransform implements ClippingTransform {
    private final ZigzagShape shape = new ZigzagShape();

    @Override
    public void transform(Canvas canvas, float currentFillPhase, View view) {
        shape.clip(canvas, currentFillPhase, view);
    }
}
