package app.sticker.callback;

import java.util.HashMap;

import app.invitation.model.StickerDetail;

/**
 * Receives loaded sticker details by key, or notice that the load failed.
 */
public interface ItemCallback {
    void onItemsLoaded(HashMap<String, StickerDetail> items);

    void onLoadFailed();
}
