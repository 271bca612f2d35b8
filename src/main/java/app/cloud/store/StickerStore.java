/*
 * Pages readymade templates per category from Firestore and caches them. loadCategory chooses
 * between a first-page query, handled by CategoryPageListener, and a next-page query after a
 * stored cursor, handled by CategoryAppendListener. Both listeners write their results back into
 * cache, documents and exhausted. Per-category loading flags keep one query in flight per
 * category, and a store-wide failed flag stops all further loads. The category names come from
 * CategoryRepository, which the constructor creates or reuses.
 */
package app.cloud.store;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.List;

import app.sticker.callback.CategoryPageCallback;
import app.sticker.callback.EditMarker;
import app.invitation.model.TemplateItem;

public class StickerStore implements EditMarker {

    public static StickerStore instance;

    /**
     * Template lists per category; the append path grows the same list object instead of replacing
     * it.
     */
    public HashMap<String, List<TemplateItem>> cache = new HashMap<>();
    /**
     * Last document of the newest page per category, used as the startAfter cursor; null after an
     * empty first page.
     */
    public HashMap<String, DocumentSnapshot> documents = new HashMap<>();
    public HashMap<String, Boolean> exhausted = new HashMap<>();
    /**
     * True while a query for the category is in flight; the listeners reset it to false on
     * completion.
     */
    public HashMap<String, Boolean> loading = new HashMap<>();
    public boolean failed = false;
    public CategoryPageCallback listener;

    public List<String> categories;
    /**
     * Documents per query; a page shorter than this marks its category exhausted.
     */
    public int pageSize = 5;

    public StickerStore(CategoryPageCallback listener) {
        this.listener = listener;
        if (CategoryRepository.instance == null)
            CategoryRepository.instance = new CategoryRepository(this);
        // Set even when the repository already existed, so category updates reach the newest
        // store.
        CategoryRepository.instance.store = this;
        // If categories are still loading, this field stays null until CategoryListener fills it.
        if (CategoryRepository.instance.loaded)
            categories = CategoryRepository.instance.categories;
        else if (CategoryRepository.instance.failed)
            failed = true;
    }

    public List<TemplateItem> getStickers(String category) {
        return cache.get(category);
    }

    public void loadCategory(String category) {
        if (loading.containsKey(category) && loading.get(category))
            return;
        if (failed)
            return;
        // Exhausted categories get onCategoryExhausted and no further query.
        if (exhausted.containsKey(category) && exhausted.get(category)) {
            StickerStore.instance.listener.onCategoryExhausted();
            return;
        }

        // Set before the query starts, so a second call for the same category returns early until
        // a listener clears it.
        loading.put(category, true);

        // With no cursor (never loaded, or an empty first page) the first page is requested, and
        // its result replaces the cached list.
        if (!documents.containsKey(category) || documents.get(category) == null) {
            FirebaseFirestore.getInstance()
                    .collection("readymade")
                    .whereEqualTo("category", category)
                    .limit(pageSize)
                    .get()
                    .addOnCompleteListener(new CategoryPageListener(this, category, pageSize));
        } else {
            List<TemplateItem> items = cache.get(category);
            DocumentSnapshot last = documents.get(category);
            if (items == null)
                return;
            // Continues after the stored cursor; with pageSize 5, the second call asks for
            // documents 6 to 10 of the category.
            FirebaseFirestore.getInstance()
                    .collection("readymade")
                    .whereEqualTo("category", category)
                    .startAfter(last)
                    .limit(pageSize)
                    .get()
                    .addOnCompleteListener(new CategoryAppendListener(this, category, last, items, pageSize));
        }
    }
}
