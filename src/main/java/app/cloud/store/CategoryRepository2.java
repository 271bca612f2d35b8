/*
 * Keeps one shared category map read from the Realtime Database node store_categories and hands it
 * to a LoadCallback. getCategories creates the singleton, installs the newest callback, and then,
 * depending on the loaded, failed and fetching flags, starts one fetch, reports a failure, or
 * replays the cached categories.
 */
package app.cloud.store;

import app.invitation.model.Category;

import com.google.firebase.database.FirebaseDatabase;

import app.sticker.callback.LoadCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryRepository2 {
    public boolean loaded = false;
    public HashMap<String, String> categories = new HashMap<>();
    public LoadCallback listener;
    public boolean failed = false;
    public boolean fetching = false;
    public static CategoryRepository2 instance;

    public static CategoryRepository2 getCategories(LoadCallback listener) {
        if (instance == null) {
            instance = new CategoryRepository2(listener);
        }
        instance.listener = listener;
        if (!instance.loaded) {
            if (!instance.failed) {
                // The fetching flag stops a second call from starting another request while one is
                // pending; such a call only replaces the callback field.
                if (!instance.fetching) {
                    instance.fetching = true;
                    FirebaseDatabase.getInstance().getReference().child("store_categories").get().addOnCompleteListener(new LogoListener(instance));
                }
            } else {
                listener.onLoadError();
            }
        } else {
            listener.onLoaded(instance.categories, instance.toCategoryList(instance.categories));
        }
        return instance;
    }
    public CategoryRepository2(LoadCallback listener) {
        this.listener = listener;
    }
    /**
     * Builds one Category per map entry, passing the key first and the value third; the order
     * follows HashMap iteration, so it is not stable between calls.
     */
    public final ArrayList<Category> toCategoryList(HashMap<String, String> logosByCategory) {
        ArrayList<Category> categories = new ArrayList<>();
        for (String key : logosByCategory.keySet()) {
            String value = logosByCategory.get((key));
            categories.add(new Category(key, 0, value));

        }
        return categories;
    }
}
