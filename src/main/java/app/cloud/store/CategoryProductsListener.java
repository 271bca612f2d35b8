package app.cloud.store;

import c.d.b.b.o.d_2;
import c.d.b.b.o.i_2;
import c.d.e.y.z;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.sticker.core.model.Product;

public final class CategoryProductsListener implements d_2<z> {
    public final String categoryId;

    public CategoryProductsListener(String id) {
        categoryId = id;
    }
    @Override
    public void a(i_2<z> task) {
        // Only a successful task with a result adds products; a successful task with a null result
        // reports nothing to the listener.
        if (task.r()) {
            if (task.n() != null) {
                // Fewer than a full page of 5 means this category has no more products
                if (task.n().g().size() < 5) {
                    // The put then remove leaves no entry for this category, which marks it as
                    // fully loaded together with loadedCategories.
                    ProductRepository.instance.lastDocs.put(categoryId, null);
                    ProductRepository.instance.lastDocs.remove(categoryId);
                    ProductRepository.instance.loadedCategories.put(categoryId, true);
                } else {
                    ProductRepository.instance.lastDocs.put(categoryId, task.n().g().get(task.n().g().size() - 1));
                    // The next page query starts after the fifth document; with more than 5
                    // results it would not be the last one stored in lastDocs.
                    ProductRepository.instance.query = ProductRepository.instance.firestore
                            .a("store")
                            .e(task.n().g().get(4))
                            .b(5);
                }
                List<Product> products;
                // New documents are appended to any list already held, so a repeated page would
                // duplicate products in the category list.
                if (ProductRepository.instance.productsByCategory.get(categoryId) == null) {
                    products = new ArrayList<>();
                } else {
                    products = ProductRepository.instance.productsByCategory.get(categoryId);
                }
                for (c.d.e.y.k_2 doc : task.n().g()) {
                    HashMap<String, Object> map = (HashMap<String, Object>) doc.e();
                    String pId = doc.g();
                    // Each document must have image, link, name and price fields, or toString on
                    // the missing value throws.
                    String pImage = map.get("image").toString();
                    String pLink = map.get("link").toString();
                    String pName = map.get("name").toString();
                    String pPrice = map.get("price").toString();
                    Product product = new Product(pId, pName, pImage, pLink, pPrice);
                    // productsById is shared with FeaturedListener, which reads cached products
                    // from it before querying the store.
                    ProductRepository.instance.productsById.put(pId, product);
                    products.add(product);
                }
                ProductRepository.instance.productsByCategory.put(categoryId, products);
                ProductRepository.instance.listener.onGroupsUpdated(ProductRepository.instance.productsByCategory);
            }
        } else {
            task.m().printStackTrace();
            ProductRepository.instance.listener.onGroupsLoaded(ProductRepository.instance.productsByCategory);
        }
    }
}
