/*
 * Events a sticker view reports: delete, flip, touches and moves.
 */
package app.sticker.view;

public interface StickerCallback {
    void onDelete();

    void onFlip();

    void onTouchStart();

    void onTouchEnd();

    void onMove();
}
