package wedding.card.maker.sticker;

import android.view.MotionEvent;

/**
 * Scales and rotates the current sticker around its centre while its icon is dragged.
 */
public class ScaleIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        // Applied on every move, so scale and rotation follow the finger continuously.
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // The listener is told once, on release, and only if a sticker is still current.
        if (stickerView.operationListener != null && stickerView.getCurrentSticker() != null) {
            stickerView.operationListener.onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
