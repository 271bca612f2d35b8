/*
 * Keeps one shared load of the "stickers" collection keyed by document id, which
 * StickerListListener fills. getInstance creates the instance, and with it the query, only when
 * none exists; otherwise it replaces the callback. stickers and loaded are static, so a failed
 * instance can be dropped without clearing them.
 */
package app.cloud.store;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.sticker.callback.KeyCallback;
import app.invitation.model.SpriteLibrary;

public class StickerRepository {

    public KeyCallback callback;
    public static StickerRepository instance;
    public static HashMap<String, SpriteLibrary> stickers = new HashMap<>();
    public static boolean loaded = false;

    public StickerRepository(KeyCallback callback) {
        this.callback = callback;
        FirebaseFirestore.getInstance().collection("stickers").get().addOnCompleteListener(new StickerListListener(this));
    }

    public static StickerRepository getInstance(KeyCallback callback) {
        if (instance == null)
            instance = new StickerRepository(callback);
        else
            instance.callback = callback;
        // Runs on every call after loading, so each new callback receives the current ids.
        if (loaded)
            instance.callback.onKeysChanged(instance.getStickerIds(), stickers);
        return instance;
    }

    /**
     * Builds a new list on each call from the static map's keys, in HashMap order.
     */
    public ArrayList<String> getStickerIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Map.Entry<String, SpriteLibrary> entry : stickers.entrySet()) {
            ids.add(entry.getKey().toString());
        }
        return ids;
    }
}
