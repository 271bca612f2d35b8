package app.overlay;

import android.graphics.drawable.Drawable;

import wedding.card.maker.sticker.ImageSticker;

/** A picture overlay (drawable, position, source path); the same shape as the editors' ImageSticker. */
public class Overlay extends ImageSticker {

    /**
     * Adds no state of its own; drawable, position and source are kept by DrawableSticker.
     */
    public Overlay(Drawable drawable, int position, String source) {
        super(drawable, position, source);
    }
}
