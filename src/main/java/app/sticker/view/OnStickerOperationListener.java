package app.sticker.view;

/**
 * Listener of a StickerFrame (see GreetingsMakerActivity2.StickerOperationHandler): told when a
 * sticker is selected, resized or rotated, flipped, deleted or moved.
 */
public interface OnStickerOperationListener {
    void onStickerSelected();

    /**
     * Stands for the end of a resize or rotate gesture.
     */
    void onStickerTouchEnded();

    void onStickerFlipped();

    void onStickerDeleted();

    void onStickerMoved();
}
