package app.cloud.store;

import c.d.b.b.o.d_2;
import c.d.b.b.o.i_2;
import c.d.e.y.k_2;
import c.d.e.y.z;

import java.util.ArrayList;
import java.util.List;

import app.studio.core.model.SpriteLibrary;

/**
 * Same parsing as the sticker-set loader, but it fills StickerRepository and reports through
 * KeyCallback.
 */
public class StickerListListener implements d_2<z> {

    public final StickerRepository owner;

    public StickerListListener(StickerRepository owner) {
        this.owner = owner;
    }

    @Override
    public void a(i_2<z> task) {
        if (task.r()) {
            ArrayList<k_2> documents = (ArrayList<k_2>) task.n().g();
            for (k_2 document : documents) {
                String key = document.g();
                String main = document.h("main");
                // Missing sprite fields become empty strings.
                String sprite = document.a("sprite") ? document.h("sprite") : "";
                String spriteMetadata = document.a("sprite_metadata") ? document.h("sprite_metadata") : "";
                List<String> thumbnails = (List<String>) document.d("thumbnails");
                List<String> images = (List<String>) document.d("images");
                StickerRepository.stickers.put(key, new SpriteLibrary(key, main, sprite, spriteMetadata, images, thumbnails));
            }

            // Set before the callback so callers that arrive later get the data straight from
            // getInstance.
            StickerRepository.loaded = true;
            owner.source.onKeysChanged(StickerRepository.instance.getStickerIds(), StickerRepository.stickers);
        } else {
            owner.source.onKey("Failed to Load Stickers");
        }
    }
}
