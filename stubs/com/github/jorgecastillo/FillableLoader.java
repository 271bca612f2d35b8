// Stand-in for the FillableLoader library (com.github.jorgecastillo): a View that draws an SVG path
// (path data, scaled from its original dimensions to the view) first as a growing stroke, then fills
// it, the fill rising under a ClippingTransform (the tree's app/clip shapes). States go
// NOT_STARTED -> STROKE_STARTED -> FILL_STARTED -> FINISHED and are reported to the OnStateChangeListener.
package com.github.jorgecastillo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.PathParser;

import com.github.jorgecastillo.clippingtransforms.ClippingTransform;
import com.github.jorgecastillo.clippingtransforms.PlainClippingTransform;
import com.github.jorgecastillo.listener.OnStateChangeListener;

public class FillableLoader extends View {
    private int strokeColor = Color.BLACK;
    private int fillColor = Color.BLACK;
    private int strokeWidth = 2;
    private int originalWidth = -1;
    private int originalHeight = -1;
    private int strokeDrawingDuration = 1000;
    private int fillDuration = 1000;
    private ClippingTransform clippingTransform = new PlainClippingTransform();
    private String svgPath;
    private OnStateChangeListener stateChangeListener;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;
    private float pathLength;
    private long initialTime;
    private int state = State.NOT_STARTED;
    /** advances the state by the clock each animation frame until FINISHED (also when nothing draws) */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state == State.NOT_STARTED || state == State.FINISHED) {
                return;
            }
            long elapsed = SystemClock.uptimeMillis() - initialTime;
            if (elapsed > strokeDrawingDuration) {
                changeState(State.FILL_STARTED);
            }
            if (elapsed >= (long) strokeDrawingDuration + fillDuration) {
                changeState(State.FINISHED);
            }
            invalidate();
            if (state != State.FINISHED) {
                postOnAnimation(this);
            }
        }
    };

    /**
     * Ignores attrs, unlike the library, whose layout constructor reads its fl_ stroke, fill,
     * duration, original-size and clipping-transform attributes here; a loader declared in XML
     * keeps the defaults above.
     */
    public FillableLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    FillableLoader(ViewGroup parent, ViewGroup.LayoutParams params, int strokeColor, int fillColor, int strokeWidth,
                   int originalWidth, int originalHeight, int strokeDrawingDuration, int fillDuration,
                   ClippingTransform transform, String svgPath) {
        super(parent.getContext());
        if (strokeColor != -1) this.strokeColor = strokeColor;
        if (fillColor != -1) this.fillColor = fillColor;
        if (strokeWidth >= 0) this.strokeWidth = strokeWidth;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        if (strokeDrawingDuration >= 0) this.strokeDrawingDuration = strokeDrawingDuration;
        if (fillDuration >= 0) this.fillDuration = fillDuration;
        this.clippingTransform = transform;
        this.svgPath = svgPath;
        parent.addView(this, params);
    }

    public void setSvgPath(String svgPath) {
        if (svgPath == null || svgPath.isEmpty()) {
            throw new IllegalArgumentException("You must provide a valid svg path.");
        }
        this.svgPath = svgPath;
        path = null;
        invalidate();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    /** Draws the stroke, then the fill, from the start. */
    public void start() {
        if (svgPath == null) {
            throw new IllegalArgumentException("You must provide an svg path in order to draw the view properly.");
        }
        initialTime = SystemClock.uptimeMillis();
        changeState(State.STROKE_STARTED);
        removeCallbacks(tick);
        postOnAnimation(tick);
    }

    /** Back to the empty, not started view. */
    public void reset() {
        initialTime = 0;
        removeCallbacks(tick);
        changeState(State.NOT_STARTED);
        postInvalidateOnAnimation();
    }

    private void changeState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        if (stateChangeListener != null) {
            stateChangeListener.onStateChange(state);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path = null;
    }

    private void buildPath() {
        Path parsed = PathParser.createPathFromPathData(svgPath);
        RectF bounds = new RectF();
        parsed.computeBounds(bounds, true);
        float ow = originalWidth > 0 ? originalWidth : Math.max(1f, bounds.right);
        float oh = originalHeight > 0 ? originalHeight : Math.max(1f, bounds.bottom);
        float scale = Math.min(getWidth() / ow, getHeight() / oh);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - ow * scale) / 2f, (getHeight() - oh * scale) / 2f);
        parsed.transform(matrix);
        path = parsed;
        pathLength = 0;
        PathMeasure measure = new PathMeasure(path, false);
        do {
            pathLength += measure.getLength();
        } while (measure.nextContour());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == State.NOT_STARTED || svgPath == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (path == null) {
            buildPath();
        }
        long elapsed = SystemClock.uptimeMillis() - initialTime;
        float strokePhase = state == State.FINISHED ? 1f : constrain(elapsed / (float) Math.max(1, strokeDrawingDuration));
        float fillPhase = 0f;
        if (state == State.FINISHED) {
            fillPhase = 1f;
        } else if (elapsed > strokeDrawingDuration) {
            fillPhase = constrain((elapsed - strokeDrawingDuration) / (float) Math.max(1, fillDuration));
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        strokePaint.setPathEffect(pathLength > 0
                ? new DashPathEffect(new float[]{pathLength, pathLength}, pathLength * (1f - strokePhase)) : null);
        canvas.drawPath(path, strokePaint);

        if (fillPhase > 0f) {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(fillColor);
            int save = canvas.save();
            clippingTransform.transform(canvas, fillPhase, this);
            canvas.drawPath(path, fillPaint);
            canvas.restoreToCount(save);
        }
    }

    private static float constrain(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
