package app.cloud.store;

import c.d.b.b.o.d_2;
import c.d.b.b.o.i_2;
import c.d.e.y.k_2;
import c.d.e.y.z;

import java.util.List;
import java.util.Map;

import app.studio.core.model.TemplateItem;

/**
 * Appends the next page to the existing list in place and moves the cursor forward.
 */
public class CategoryAppendListener implements d_2<z> {

    public final StickerStore store;
    public final String category;
    public final k_2 existing;
    public final int pageSize;
    public final List items;

    public CategoryAppendListener(StickerStore store, String category, k_2 existing, List items, int pageSize) {
        this.store = store;
        this.category = category;
        this.existing = existing;
        this.items = items;
        this.pageSize = pageSize;
    }

    @Override
    public void a(i_2<z> task) {
        store.loading.put(category, false);
        if (task.r()) {
            // Starting from the previous cursor means an empty page leaves it where it was.
            k_2 last = existing;
            List<k_2> documents = task.n().g();
            for (k_2 document : documents) {
                Map<String, Object> map = document.e();
                items.add(new TemplateItem(map.get("thumbnail").toString(), map.get("json").toString(), map.get("category").toString(), document.g()));
                last = document;
            }
            if (documents.size() < pageSize)
                store.exhausted.put(category, true);
            StickerStore.instance.cache.put(category, items);
            StickerStore.instance.documents.put(category, last);
            store.listener.onSave(StickerStore.instance.cache, category);
        } else
            store.failed = true;
    }
}
