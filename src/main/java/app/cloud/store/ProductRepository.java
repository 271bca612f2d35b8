package app.cloud.store;

import c.d.e.y.k_2;
import c.d.e.y.x;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.List;

import app.sticker.callback.ChangeCallback;

import app.sticker.core.model.Product;

/**
 * Single shared cache of store products by category and by id; listeners read it through the
 * static instance.
 */
public class ProductRepository {

    public ChangeCallback listener;
    public HashMap<String, List<Product>> productsByCategory = new HashMap<>();
    public HashMap<String, Product> productsById = new HashMap<>();
    public FirebaseFirestore firestore = FirebaseFirestore.b();
    public x query;
    public HashMap<String, k_2> lastDocs = new HashMap<>();
    public HashMap<String, Boolean> loadedCategories = new HashMap<>();
    public static ProductRepository instance;

    public static List<Product> getProducts(String category) {
        return instance.productsByCategory.get(category);
    }

    public ProductRepository(ChangeCallback listener) {
        this.listener = listener;
        firestore = FirebaseFirestore.b();
        // Starting query takes the first 5 documents of the store collection, matching the page
        // size of 5 checked in CategoryProductsListener.
        query = firestore.a("store").b(5);
    }
}
