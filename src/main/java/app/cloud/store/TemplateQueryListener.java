package app.cloud.store;

import c.d.b.b.o.d_2;
import c.d.b.b.o.i_2;
import c.d.e.y.k_2;
import c.d.e.y.z;

import java.util.ArrayList;
import java.util.HashMap;

import app.sticker.core.model.StickerDetail;

public class TemplateQueryListener implements d_2<z> {

    public final TemplateRepository owner;

    public TemplateQueryListener(TemplateRepository owner) {
        this.owner = owner;
    }

    @Override
    public void a(i_2<z> task) {
        if (task.r() && task.n() != null) {
            // The listener is told after every document, so it sees the map grow one template at a
            // time.
            for (k_2 dataSnapshot : task.n().g()) {
                owner.templateIds.add(dataSnapshot.g());
                ArrayList<HashMap<String, Object>> spread = (ArrayList<HashMap<String, Object>>) dataSnapshot.d("images");
                // Empty strings stand for a template without sprite or sprite metadata.
                String spriteKey = "";
                String spriteMetaKey = "";
                boolean hasSprite = dataSnapshot.a("sprite");
                if (hasSprite) spriteKey = dataSnapshot.h("sprite");
                boolean hasMeta = dataSnapshot.a("sprite_metadata");
                if (hasMeta) spriteMetaKey = dataSnapshot.h("sprite_metadata");

                String key = dataSnapshot.g();
                // templates and loaded are static, so results outlive the instance and are shared
                // by every listener.
                TemplateRepository.templates.put(key, new StickerDetail(key, spread, spriteKey, spriteMetaKey));
                TemplateRepository.loaded = true;
                owner.listener.onItemsLoaded(TemplateRepository.templates);
            }
        } else {
            owner.listener.onItemsCleared();
        }

    }
}
