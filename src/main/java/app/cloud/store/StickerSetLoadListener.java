package app.cloud.store;

import c.d.b.b.o.d_2;
import c.d.b.b.o.i_2;
import c.d.e.y.k_2;
import c.d.e.y.z;

import java.util.ArrayList;
import java.util.List;

import app.studio.core.model.SpriteLibrary;

/**
 * Fills the shared static sticker map from the sticker-set query and reports it to the cache's
 * current callback.
 */
public class StickerSetLoadListener implements d_2<z> {

    public final StickerCache cache;

    public StickerSetLoadListener(StickerCache cache) {
        this.cache = cache;
    }

    @Override
    public void a(i_2<z> task) {
        if (task.r()) {
            ArrayList<k_2> documents = (ArrayList<k_2>) task.n().g();
            for (k_2 document : documents) {
                String key = document.g();
                String main = document.h("main");
                // Sprite fields may be absent from a document and then become empty strings, never
                // null.
                String sprite = document.a("sprite") ? document.h("sprite") : "";
                String spriteMetadata = document.a("sprite_metadata") ? document.h("sprite_metadata") : "";
                List<String> thumbnails = (List<String>) document.d("thumbnails");
                List<String> images = (List<String>) document.d("images");
                // Entries are keyed by document id, so a repeated id replaces the earlier entry.
                StickerCache.stickers.put(key, new SpriteLibrary(key, main, sprite, spriteMetadata, images, thumbnails));
            }

            // Set before the callback so a later getInstance reports the data immediately.
            StickerCache.loaded = true;
            cache.source.onSaved(StickerCache.instance.getStickerIds(), StickerCache.stickers);
        } else {
            cache.source.onSaveError("Failed to Load Stickers");
        }
    }
}
