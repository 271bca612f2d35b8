package wedding.card.maker.sticker;

import android.view.MotionEvent;

/**
 * The copy icon's event. The editors subclass it with the copy itself, since only they know how
 * each kind of sticker is rebuilt.
 */
public class CopyIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    /**
     * Does nothing here; a copy happens only in an editor's subclass that overrides this.
     */
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
    }
}
