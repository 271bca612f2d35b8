/*
 * Holds the template category names and the loaded, started and failed flags. All of them are kept
 * current by a CategoryListener, which is attached to the categories document when the object is
 * built. StickerStore creates the shared instance and sets itself as store, so the listener can
 * update it.
 */
package app.cloud.store;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.sticker.callback.EditMarker;

public class CategoryRepository {

    public static CategoryRepository instance;

    /**
     * Receives category updates; CategoryListener casts it to StickerStore.
     */
    public EditMarker store;
    public boolean loaded;
    public boolean started;
    public boolean failed;

    public List<String> categories = new ArrayList<>();

    public CategoryRepository(EditMarker store) {
        this.store = store;
        if (!started) {
            started = true;
            DocumentReference query = FirebaseFirestore.getInstance().collection("readymade_categories").document("categories");
            query.addSnapshotListener(new CategoryListener(this));
        }
    }
}
