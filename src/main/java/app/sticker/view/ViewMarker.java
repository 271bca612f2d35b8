package app.sticker.view;

/**
 * Listener of a StickerFrame: told when a sticker is selected, resized or rotated, flipped,
 * deleted or moved, and when the empty frame is tapped.
 */
public interface ViewMarker {
    void onStickerSelected();

    void onStickerTouchEnded();

    void onStickerFlipped();

    void onStickerDeleted();

    void onStickerMoved();

    void onEmptyAreaTouched();
}
