package wedding.card.maker.sticker;

import android.view.MotionEvent;

/**
 * What a corner icon does while it is pressed, dragged and released.
 */
public interface StickerIconEvent {

    /**
     * Called after the view has stored the sticker's matrix, centre, distance and angle at the
     * press.
     */
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
