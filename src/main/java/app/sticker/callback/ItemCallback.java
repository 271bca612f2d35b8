package app.sticker.callback;

import java.util.HashMap;

import app.invitation.model.StickerDetail;

/**
 * Receives loaded sticker details by key, or notice they were cleared.
 */
public interface ItemCallback {
    void onItemsLoaded(HashMap<String, StickerDetail> items);

    void onItemsCleared();
}
