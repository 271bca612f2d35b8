package wedding.card.maker.sticker;

import android.view.MotionEvent;

/**
 * Removes the current sticker when its delete icon is released.
 */
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Acts on release only; down and move do nothing.
        stickerView.removeCurrentSticker();
    }
}
