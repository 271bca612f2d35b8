package app.cloud.store;

import c.d.e.y.i0.a0;
import c.d.e.y.j_2;
import c.d.e.y.l_2;
import c.d.e.y.o0.t;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import app.sticker.callback.EditMarker;

/**
 * Holds categories for whichever EditMarker was registered last; the store field is overwritten by
 * StickerStore.
 */
public class CategoryRepository {

    public static CategoryRepository requestor;

    public EditMarker store;
    public boolean loaded;
    public boolean started;
    public boolean failed;

    public List<String> categories = new ArrayList<>();

    public CategoryRepository(EditMarker store) {
        new HashMap<>();
        this.store = store;
        // started is always false in a new object, so every construction attaches a listener.
        if (!started) {
            started = true;
            j_2 query = FirebaseFirestore.b().a("readymade_categories").j("categories");
            l_2 listener = new CategoryListener(this);
            Executor executor = t.a;
            c.d.b.c.b.b_2.y(executor, "Provided executor must not be null.");
            c.d.b.c.b.b_2.y(listener, "Provided EventListener must not be null.");
            a0.a_2 options = new a0.a_2();
            options.a = false;
            options.b = false;
            options.c = false;
            query.a(executor, options, null, listener);
        }
    }
}
