/*
 * Told of a chosen ad configuration, and of play and pause.
 */
package app.sticker.callback;

import app.invitation.model.AdConfig;

public interface ContentCallback {
    void onSelect(AdConfig stickerItem);

    void onPlay();

    void onPause2();

}
