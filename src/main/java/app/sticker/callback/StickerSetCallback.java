package app.sticker.callback;

import java.util.ArrayList;
import java.util.HashMap;

import app.invitation.model.SpriteLibrary;

/**
 * Reports the loaded sticker sets, or the message of a failed load.
 */
public interface StickerSetCallback {
    /**
     * keys lists the sets, and libraries maps each key to its set; a HashMap keeps no order of its
     * own.
     */
    void onStickerSetsLoaded(ArrayList<String> keys, HashMap<String, SpriteLibrary> libraries);

    void onStickerSetsLoadFailed(String message);

}
