/*
 * Process-wide holder of sticker templates. The map and loaded flag are static, while the instance
 * carries the current ItemCallback and starts the Firestore query when it is constructed.
 */
package app.cloud.store;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;

import app.sticker.callback.ItemCallback;

import app.invitation.model.StickerDetail;

public class TemplateRepository {

    public ItemCallback listener;
    public static TemplateRepository instance;
    public static boolean loaded = false;

    public static HashMap<String, StickerDetail> templates = new HashMap<>();
    public ArrayList<String> templateIds = new ArrayList<>();

    /**
     * The first call creates the instance and starts the query; later calls swap in the callback
     * and replay the map at once if it has loaded. A callback attached while the query is pending
     * still gets the result, because TemplateQueryListener reads the listener field when the query
     * completes.
     */
    public static void attachListener(ItemCallback listener) {
        if (instance == null) {
            instance = new TemplateRepository(listener);
        } else {
            instance.listener = listener;
            if (TemplateRepository.loaded) {
                listener.onItemsLoaded(TemplateRepository.templates);
            }
        }
    }

    public TemplateRepository(ItemCallback listener) {
        this.listener = listener;
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.collection("templates")
                .get().addOnCompleteListener(new TemplateQueryListener(this));
    }


}
