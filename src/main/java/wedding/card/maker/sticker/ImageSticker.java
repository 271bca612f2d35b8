package wedding.card.maker.sticker;

import android.graphics.drawable.Drawable;

/** A picture, sticker, frame or corner icon created by the editors. */
public class ImageSticker extends FrameSticker {

    /**
     * Passes both forms straight to FrameSticker; the two-argument form leaves source null.
     */
    public ImageSticker(Drawable drawable, int position) {
        super(drawable, position);
    }

    public ImageSticker(Drawable drawable, int position, String source) {
        super(drawable, position, source);
    }
}
