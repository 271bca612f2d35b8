/*
 * Handles the completion of a next-page query for one category in StickerStore. Each returned
 * document becomes a TemplateItem that is appended to the category's existing list, and the last
 * document becomes the cursor for the following page. The category's loading flag is cleared
 * first; a short page marks the category exhausted. The list and cursor are then stored in
 * StickerStore.instance and the store's listener is notified. A failed query only sets the
 * store-wide failed flag.
 */
package app.cloud.store;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;
import java.util.Map;

import app.invitation.model.TemplateItem;

public class CategoryAppendListener implements OnCompleteListener<QuerySnapshot> {

    public final StickerStore store;
    public final String category;
    /**
     * Cursor the query started after; it stays the cursor when the page comes back empty.
     */
    public final DocumentSnapshot existing;
    public final int pageSize;
    /**
     * The list already cached for this category; new items are added to this same object in place.
     */
    public final List items;

    public CategoryAppendListener(StickerStore store, String category, DocumentSnapshot existing, List items, int pageSize) {
        this.store = store;
        this.category = category;
        this.existing = existing;
        this.items = items;
        this.pageSize = pageSize;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        // Cleared before the outcome is checked, so the category is no longer marked as loading
        // whether the query succeeded or failed.
        store.loading.put(category, false);
        if (task.isSuccessful()) {
            DocumentSnapshot last = existing;
            List<DocumentSnapshot> documents = task.getResult().getDocuments();
            for (DocumentSnapshot document : documents) {
                Map<String, Object> map = document.getData();
                items.add(new TemplateItem(map.get("thumbnail").toString(), map.get("json").toString(), map.get("category").toString(), document.getId()));
                last = document;
            }
            // A page shorter than pageSize means nothing is left. With pageSize 5, a page of 3
            // marks the category exhausted, while a full page of 5 leaves it open even if no
            // documents remain.
            if (documents.size() < pageSize)
                store.exhausted.put(category, true);
            StickerStore.instance.cache.put(category, items);
            StickerStore.instance.documents.put(category, last);
            store.listener.onPageLoaded(StickerStore.instance.cache, category);
        } else
            store.failed = true;
    }
}
