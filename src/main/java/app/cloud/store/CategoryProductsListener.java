/*
 * Handles one page of store products fetched for a category. It updates the shared
 * ProductRepository singleton's paging cursor and finished flag for that category, turns each
 * returned document into a Product, appends it to the category's list and to the by-id index, then
 * notifies the repository's listener. ProductRepository.instance must exist before a result
 * arrives, since every step reads it.
 */
package app.cloud.store;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.invitation.model.Product;

public final class CategoryProductsListener implements OnCompleteListener<QuerySnapshot> {
    public final String categoryId;

    public CategoryProductsListener(String id) {
        categoryId = id;
    }
    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            if (task.getResult() != null) {
                // Fewer than a full page of 5 means this category has no more products
                if (task.getResult().getDocuments().size() < 5) {
                    // The category is marked finished and its cursor dropped: for example, 3
                    // returned documents end paging, while exactly 5 keep it open.
                    ProductRepository.instance.lastDocs.put(categoryId, null);
                    ProductRepository.instance.lastDocs.remove(categoryId);
                    ProductRepository.instance.loadedCategories.put(categoryId, true);
                } else {
                    // With a full page, the last document becomes the category's cursor, and the
                    // shared query is replaced to start after the fifth document (index 4, the
                    // last of a 5-item page).
                    ProductRepository.instance.lastDocs.put(categoryId, task.getResult().getDocuments().get(task.getResult().getDocuments().size() - 1));
                    ProductRepository.instance.query = ProductRepository.instance.firestore
                            .collection("store")
                            .startAfter(task.getResult().getDocuments().get(4))
                            .limit(5);
                }
                List<Product> products;
                // An existing list is appended to, so later pages accumulate after earlier ones;
                // only the first page starts a new list.
                if (ProductRepository.instance.productsByCategory.get(categoryId) == null) {
                    products = new ArrayList<>();
                } else {
                    products = ProductRepository.instance.productsByCategory.get(categoryId);
                }
                for (DocumentSnapshot doc : task.getResult().getDocuments()) {
                    // Each document must carry image, link, name and price, because a missing
                    // field makes toString throw.
                    HashMap<String, Object> map = (HashMap<String, Object>) doc.getData();
                    String id = doc.getId();
                    String image = map.get("image").toString();
                    String link = map.get("link").toString();
                    String name = map.get("name").toString();
                    String price = map.get("price").toString();
                    Product product = new Product(id, name, image, link, price);
                    // Products are also indexed by document id, which FeaturedListener checks
                    // before fetching a featured product itself.
                    ProductRepository.instance.productsById.put(id, product);
                    products.add(product);
                }
                ProductRepository.instance.productsByCategory.put(categoryId, products);
                ProductRepository.instance.listener.onGroupsUpdated(ProductRepository.instance.productsByCategory);
            }
        } else {
            // On failure the listener gets onGroupsLoaded with the groups already cached, not
            // onGroupsUpdated.
            task.getException().printStackTrace();
            ProductRepository.instance.listener.onGroupsLoaded(ProductRepository.instance.productsByCategory);
        }
    }
}
