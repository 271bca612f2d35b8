// Stand-in for the SmileyRating library (com.hsalf.smileyrating): a View with five faces in a row,
// TERRIBLE..GREAT (1..5), from a frown to a smile; tapping a face (or setRating) selects it.
// Nothing is selected at first (Type.NONE, rating -1).
package com.hsalf.smileyrating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SmileyRating extends View {
    public enum Type {
        NONE(-1), TERRIBLE(1), BAD(2), OKAY(3), GOOD(4), GREAT(5);

        private final int rating;

        Type(int rating) {
            this.rating = rating;
        }

        public int getRating() {
            return rating;
        }
    }

    private static final Type[] FACES = {Type.TERRIBLE, Type.BAD, Type.OKAY, Type.GOOD, Type.GREAT};
    private static final int[] COLORS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF7CB342, 0xFF43A047};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Type selected = Type.NONE;

    public SmileyRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Type getSelectedSmiley() {
        return selected;
    }

    public void setRating(Type type) {
        selected = type == null ? Type.NONE : type;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (280 * density), widthMeasureSpec);
        int height = resolveSize(Math.min(width / 5, (int) (64 * density)), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() / Math.max(1f, getWidth() / 5f));
            setRating(FACES[Math.max(0, Math.min(4, index))]);
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / 5f;
        float radius = Math.min(cell, getHeight()) * 0.4f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < 5; i++) {
            float cx = cell * i + cell / 2f;
            boolean on = FACES[i] == selected;
            float r = on ? radius : radius * 0.8f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(on || selected == Type.NONE ? COLORS[i] : Color.LTGRAY);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(cx - r * 0.35f, cy - r * 0.25f, r * 0.1f, paint);
            canvas.drawCircle(cx + r * 0.35f, cy - r * 0.25f, r * 0.1f, paint);
            // the mouth bends from a frown (i = 0) to a smile (i = 4)
            float bend = (i - 2) * r * 0.2f;
            Path mouth = new Path();
            mouth.moveTo(cx - r * 0.45f, cy + r * 0.35f);
            mouth.quadTo(cx, cy + r * 0.35f + bend * 2, cx + r * 0.45f, cy + r * 0.35f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r * 0.1f);
            canvas.drawPath(mouth, paint);
        }
    }
}
