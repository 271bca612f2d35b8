package wedding.card.maker.sticker;

import android.graphics.drawable.Drawable;

/** A picture or frame restored from a saved design by the overlay loaders. */
public class DelegatingDrawableSticker extends ImageSticker {

    /**
     * Adds nothing to ImageSticker; the two-argument form leaves source null.
     */
    public DelegatingDrawableSticker(Drawable drawable, int position) {
        super(drawable, position);
    }

    public DelegatingDrawableSticker(Drawable drawable, int position, String source) {
        super(drawable, position, source);
    }
}
