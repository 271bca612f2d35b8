package wedding.card.maker.sticker;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * A picture on the canvas: a photo, a sticker or a frame, and also the corner icons of the
 * selected sticker (an icon has an iconEvent and is placed at its corner position).
 */
public class DrawableSticker extends Sticker {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    public Drawable drawable;
    /**
     * Ranges 0 to 255. It is reapplied in every draw, so an alpha set elsewhere on the same
     * drawable is overridden.
     */
    public int opacity = 255;
    /**
     * 0 means no tint was set; setFrameColorFilter records the colour here.
     */
    public int tintColor = 0;
    public StickerIconEvent iconEvent;
    public int position;

    // Where the icon was last drawn, for hit tests.
    public float x;
    public float y;

    public DrawableSticker(Drawable drawable, int position) {
        this(drawable, position, null);
    }

    public DrawableSticker(Drawable drawable, int position, String source) {
        this.drawable = drawable;
        this.position = position;
        this.source = source;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        drawable.setAlpha(opacity);
    }

    public void setFrameColorFilter(int color) {
        this.tintColor = color;
        // SRC_ATOP recolours the drawn pixels but keeps their alpha, so transparent areas stay
        // clear.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // The bounds are always the sticker's own size; the matrix does the placement, scale and
        // rotation.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(opacity);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        // A drawable with no intrinsic size, such as a plain colour, is drawn 200 by 200.
        return drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 200;
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 200;
    }
}
