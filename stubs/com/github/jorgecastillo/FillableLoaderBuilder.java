// Stand-in for the FillableLoader library (com.github.jorgecastillo), see FillableLoader.
package com.github.jorgecastillo;

import android.view.ViewGroup;

import com.github.jorgecastillo.clippingtransforms.ClippingTransform;
import com.github.jorgecastillo.clippingtransforms.PlainClippingTransform;

/** Builds a FillableLoader and adds it to parentView with layoutParams. */
public class FillableLoaderBuilder {
    private ViewGroup parent;
    private ViewGroup.LayoutParams params;
    private int strokeColor = -1;
    private int fillColor = -1;
    private int strokeWidth = -1;
    private int originalWidth = -1;
    private int originalHeight = -1;
    private int strokeDrawingDuration = -1;
    private int fillDuration = -1;
    private ClippingTransform clippingTransform;
    private String svgPath;

    public FillableLoaderBuilder parentView(ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    public FillableLoaderBuilder layoutParams(ViewGroup.LayoutParams params) {
        this.params = params;
        return this;
    }

    public FillableLoaderBuilder strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public FillableLoaderBuilder fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public FillableLoaderBuilder strokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public FillableLoaderBuilder originalDimensions(int originalWidth, int originalHeight) {
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        return this;
    }

    public FillableLoaderBuilder strokeDrawingDuration(int strokeDrawingDuration) {
        this.strokeDrawingDuration = strokeDrawingDuration;
        return this;
    }

    public FillableLoaderBuilder fillDuration(int fillDuration) {
        this.fillDuration = fillDuration;
        return this;
    }

    public FillableLoaderBuilder clippingTransform(ClippingTransform clippingTransform) {
        this.clippingTransform = clippingTransform;
        return this;
    }

    public FillableLoaderBuilder svgPath(String svgPath) {
        this.svgPath = svgPath;
        return this;
    }

    public FillableLoader build() {
        if (parent == null || params == null) {
            throw new IllegalArgumentException("You must provide a parent view and layout params to build the FillableLoader.");
        }
        if (svgPath == null) {
            throw new IllegalArgumentException("You must provide an svg path in order to draw the view properly.");
        }
        return new FillableLoader(parent, params, strokeColor, fillColor, strokeWidth, originalWidth, originalHeight,
                strokeDrawingDuration, fillDuration, clippingTransform != null ? clippingTransform : new PlainClippingTransform(),
                svgPath);
    }
}
