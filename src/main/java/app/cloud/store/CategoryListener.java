/*
 * Receives snapshots of the categories document. It copies the document's "categories" list into
 * CategoryRepository and into the StickerStore that owns it, or an empty list when the document
 * does not exist. As a snapshot listener it can run many times, replacing the list each time; an
 * error sets the failed flag on both objects.
 */
package app.cloud.store;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.ArrayList;
import java.util.List;

public class CategoryListener implements EventListener<DocumentSnapshot> {

    public final CategoryRepository repository;

    public CategoryListener(CategoryRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        if (error == null) {
            repository.categories = snapshot.exists() ? (List<String>) snapshot.getData().get("categories") : new ArrayList<String>();
            ((StickerStore) repository.store).categories = CategoryRepository.instance.categories;
            repository.loaded = true;
            repository.started = false;
        }
        else {
            ((StickerStore) repository.store).failed = true;
            repository.failed = true;
        }
    }
}
