package wedding.card.maker.sticker;

import android.graphics.drawable.Drawable;

/** The name the editors cast every non-text sticker to (frames and pictures alike). */
public class FrameSticker extends DrawableSticker {

    /**
     * Adds no state or behaviour to DrawableSticker; the two-argument form leaves source null.
     */
    public FrameSticker(Drawable drawable, int position) {
        super(drawable, position);
    }

    public FrameSticker(Drawable drawable, int position, String source) {
        super(drawable, position, source);
    }
}
