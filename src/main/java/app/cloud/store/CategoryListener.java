package app.cloud.store;

import c.d.e.y.k_2;
import c.d.e.y.l_2;
import c.d.e.y.q;

import java.util.List;

/**
 * Realtime listener: it can fire again whenever the categories document changes.
 */
public class CategoryListener implements l_2 {

    public final CategoryRepository repository;

    public CategoryListener(CategoryRepository repository) {
        this.repository = repository;
    }

    @Override
    public void a(Object value, q error) {
        k_2 snapshot = (k_2) value;
        if (error == null) {
            repository.categories = (List<String>) snapshot.e().get("categories");
            ((StickerStore) repository.store).categories = CategoryRepository.requestor.categories;
            repository.loaded = true;
            repository.started = false;
        }
        else {
            ((StickerStore) repository.store).failed = true;
            repository.failed = true;
        }
    }
}
