/*
 * Keeps one shared load of the "frames_new" collection as SpriteLibrary entries keyed by document
 * id; StickerSetLoadListener fills them. getInstance creates the instance and starts the query on
 * first use, and otherwise swaps in the new callback. The map and the loaded flag are static, so
 * they outlive a reset of instance.
 */
package app.cloud.store;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.sticker.callback.StickerSetCallback;
import app.invitation.model.SpriteLibrary;

public class StickerCache {

    public StickerSetCallback callback;
    public static StickerCache instance;
    public static HashMap<String, SpriteLibrary> stickers = new HashMap<>();
    public static boolean loaded = false;

    public StickerCache(StickerSetCallback callback) {
        this.callback = callback;
        FirebaseFirestore.getInstance().collection("frames_new").get().addOnCompleteListener(new StickerSetLoadListener(this));
    }

    public static StickerCache getInstance(StickerSetCallback callback) {
        if (instance == null)
            instance = new StickerCache(callback);
        else
            instance.callback = callback;
        // After loading, every call replays the stored ids and map to the current callback.
        if (loaded)
            instance.callback.onStickerSetsLoaded(instance.getStickerIds(), StickerCache.stickers);
        return instance;
    }

    /**
     * Builds a new list on each call from the static map's keys, in HashMap order rather than
     * document order.
     */
    public ArrayList<String> getStickerIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Map.Entry<String, SpriteLibrary> entry : stickers.entrySet()) {
            ids.add(entry.getKey().toString());
        }
        return ids;
    }
}
