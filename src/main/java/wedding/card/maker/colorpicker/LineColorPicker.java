/*
 * A custom view that draws equal-width cells across its width, one per entry of colors. A gesture
 * acts on ACTION_UP: the x position picks a cell, setSelectedColor redraws, and the listener
 * receives that colour. The selection is stored as a colour value, so setSelectedColor may name a
 * colour outside the list, and then no cell is highlighted.
 */
package wedding.card.maker.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import callback.OnColorChangedListener;

/**
 * A horizontal strip of colour cells; tapping a cell selects its colour and reports the colour
 * (not the cell index) through the OnColorChangedListener.
 */
public class LineColorPicker extends View {

    /**
     * Replacing this array changes the number of cells, since each cell is the width divided by
     * its length.
     */
    public int[] colors = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFFF9800, Color.YELLOW,
            0xFF4CAF50, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA, 0xFF795548};
    public int selectedColor = Color.BLACK;
    public OnColorChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineColorPicker(Context context) {
        super(context);
    }

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getColor() {
        return selectedColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // the selected colour is drawn full height, the others leave a margin
            float inset = colors[i] == selectedColor ? 0 : getHeight() / 6f;
            canvas.drawRect(i * cell, inset, (i + 1) * cell, getHeight() - inset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // For a 600 px view with 12 colours each cell is 50 px, so x = 175 gives index 3, red.
            int index = (int) (event.getX() / (getWidth() / (float) colors.length));
            // Clamps a release outside the view to the end cells, for example x = -10 to cell 0.
            index = Math.max(0, Math.min(colors.length - 1, index));
            setSelectedColor(colors[index]);
            if (listener != null) {
                listener.onColorChanged(colors[index]);
            }
        }
        // Returning true for every action keeps the gesture coming to this view, so ACTION_UP
        // arrives.
        return true;
    }
}
