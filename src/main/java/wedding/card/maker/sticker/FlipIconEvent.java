package wedding.card.maker.sticker;

import android.view.MotionEvent;

/**
 * Mirrors the current sticker horizontally when its flip icon is released.
 */
public class FlipIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Only on release; moves across the icon do not flip the sticker again.
        stickerView.flipCurrentSticker();
    }
}
