package app.cloud.store;

import c.d.b.b.o.d_2;
import c.d.b.b.o.i_2;
import c.d.e.y.k_2;
import c.d.e.y.z;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.studio.core.model.TemplateItem;

/**
 * Handles the first page of a category: it replaces the cached list and records the last document
 * as the cursor.
 */
public class CategoryPageListener implements d_2<z> {

    public final StickerStore store;
    public final String category;
    public final int pageSize;

    public CategoryPageListener(StickerStore store, String category, int pageSize) {
        this.store = store;
        this.category = category;
        this.pageSize = pageSize;
    }

    @Override
    public void a(i_2<z> task) {
        // Cleared first so a failed request does not block later loadCategory calls.
        store.loading.put(category, false);
        if (task.r()) {
            List<k_2> documents = task.n().g();
            ArrayList<TemplateItem> items = new ArrayList<>();
            k_2 last = null;
            for (k_2 document : documents) {
                Map<String, Object> map = document.e();
                items.add(new TemplateItem(map.get("thumbnail").toString(), map.get("json").toString(), map.get("category").toString(), document.g()));
                last = document;
            }
            // A page shorter than pageSize means the end was reached; with pageSize 5, three
            // results mark the category exhausted.
            if (documents.size() < pageSize)
                store.exhausted.put(category, true);
            StickerStore.instance.cache.put(category, items);
            // last stays null when no documents come back, so the next load fetches the first page
            // again.
            StickerStore.instance.documents.put(category, last);
            store.listener.onSave(StickerStore.instance.cache, category);
        } else {
            store.failed = true;
            StickerStore.instance.listener.onFinish();
        }
    }
}
