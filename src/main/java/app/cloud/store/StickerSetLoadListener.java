/*
 * Completes StickerCache's query of the "frames_new" collection. Each document becomes a
 * SpriteLibrary keyed by its id in the static stickers map. The main, thumbnails and images fields
 * are read directly, while sprite and sprite_metadata default to an empty string when absent. It
 * then sets the loaded flag and passes the ids and map to the cache's current callback. On failure
 * it reports a message through onStickerSetsLoadFailed and drops the instance.
 */
package app.cloud.store;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

import app.invitation.model.SpriteLibrary;

public class StickerSetLoadListener implements OnCompleteListener<QuerySnapshot> {

    public final StickerCache cache;

    public StickerSetLoadListener(StickerCache cache) {
        this.cache = cache;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            List<DocumentSnapshot> documents = task.getResult().getDocuments();
            for (DocumentSnapshot document : documents) {
                String key = document.getId();
                String main = document.getString("main");
                String sprite = document.contains("sprite") ? document.getString("sprite") : "";
                String spriteMetadata = document.contains("sprite_metadata") ? document.getString("sprite_metadata") : "";
                List<String> thumbnails = (List<String>) document.get("thumbnails");
                List<String> images = (List<String>) document.get("images");
                // put replaces any entry with the same id, so each id appears once in the map.
                StickerCache.stickers.put(key, new SpriteLibrary(key, main, sprite, spriteMetadata, images, thumbnails));
            }

            StickerCache.loaded = true;
            // Uses the cache's callback as it stands now, which getInstance may have replaced
            // while the query ran.
            cache.callback.onStickerSetsLoaded(StickerCache.instance.getStickerIds(), StickerCache.stickers);
        } else {
            cache.callback.onStickerSetsLoadFailed("Failed to Load Stickers");
            // A failed query is dropped, so the next getInstance asks again.
            StickerCache.instance = null;
        }
    }
}
