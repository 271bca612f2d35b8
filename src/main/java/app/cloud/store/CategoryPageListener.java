/*
 * Handles the first-page query for a category. It builds a fresh TemplateItem list from the
 * returned documents, records the last document as the paging cursor, and publishes both through
 * StickerStore.instance before notifying the store's listener. The category's loading flag is
 * cleared in every outcome; on failure the store-wide failed flag is set and onLoadFailed is
 * reported.
 */
package app.cloud.store;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.invitation.model.TemplateItem;

public class CategoryPageListener implements OnCompleteListener<QuerySnapshot> {

    public final StickerStore store;
    public final String category;
    public final int pageSize;

    public CategoryPageListener(StickerStore store, String category, int pageSize) {
        this.store = store;
        this.category = category;
        this.pageSize = pageSize;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        store.loading.put(category, false);
        if (task.isSuccessful()) {
            List<DocumentSnapshot> documents = task.getResult().getDocuments();
            ArrayList<TemplateItem> items = new ArrayList<>();
            // Stays null when the page is empty; loadCategory treats a null cursor like no cursor
            // and requests the first page again.
            DocumentSnapshot last = null;
            for (DocumentSnapshot document : documents) {
                Map<String, Object> map = document.getData();
                items.add(new TemplateItem(map.get("thumbnail").toString(), map.get("json").toString(), map.get("category").toString(), document.getId()));
                last = document;
            }
            // A short page, e.g. 2 documents with pageSize 5, marks the category exhausted, so
            // later loadCategory calls stop querying it.
            if (documents.size() < pageSize)
                store.exhausted.put(category, true);
            // Replaces any list cached earlier for this category with the new one.
            StickerStore.instance.cache.put(category, items);
            StickerStore.instance.documents.put(category, last);
            store.listener.onPageLoaded(StickerStore.instance.cache, category);
        } else {
            store.failed = true;
            StickerStore.instance.listener.onLoadFailed();
        }
    }
}
