/*
 * Shared cache of store products fetched from Firestore, grouped by category and indexed by id,
 * along with the paging state that CategoryProductsListener updates. Each page holds five
 * documents.
 */
package app.cloud.store;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.HashMap;
import java.util.List;

import app.sticker.callback.ChangeCallback;

import app.invitation.model.Product;

public class ProductRepository {

    public ChangeCallback listener;
    public HashMap<String, List<Product>> productsByCategory = new HashMap<>();
    public HashMap<String, Product> productsById = new HashMap<>();
    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public Query query;
    /**
     * Per-category cursor holding the last document of the latest full page; the entry is removed
     * once a category returns fewer than five.
     */
    public HashMap<String, DocumentSnapshot> lastDocs = new HashMap<>();
    public HashMap<String, Boolean> loadedCategories = new HashMap<>();
    public static ProductRepository instance;

    /**
     * Returns null for a category with no loaded page; instance must already exist.
     */
    public static List<Product> getProducts(String category) {
        return instance.productsByCategory.get(category);
    }

    public ProductRepository(ChangeCallback listener) {
        this.listener = listener;
        firestore = FirebaseFirestore.getInstance();
        query = firestore.collection("store").limit(5);
    }
}
