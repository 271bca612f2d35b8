package app.cloud.store;

import c.d.b.b.o.d_2;
import c.d.b.b.o.i_2;
import c.d.e.t.b_2;
import c.d.e.y.i0.b0;
import c.d.e.y.k_2;
import c.d.e.y.z;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

import app.sticker.core.model.Product;

import wedding.card.maker.activity.StoreActivity;

public class FeaturedListener implements d_2<b_2> {

    public final FeaturedRepository owner;

    public FeaturedListener(FeaturedRepository owner) {
        this.owner = owner;
    }

    @Override
    public void a(i_2<b_2> task) {
        if (task.r()) {
            ArrayList<String> missingIds = new ArrayList<>();
            for (b_2 doc : task.n().b()) {
                // Only entries whose value is true count as featured; the cast throws if the value
                // is not a Boolean.
                if ((Boolean) doc.d()) {
                    owner.featuredIds.add(doc.c());
                    String id = doc.c();
                    if (ProductRepository.instance.productsById.containsKey(id)) {
                        Product product = ProductRepository.instance.productsById.get(doc.c());
                        owner.featuredProducts.put(product.id, product);
                    } else {
                        missingIds.add(doc.c());
                    }
                }
            }
            // Featured products not cached yet are fetched from the store collection by id
            if (!missingIds.isEmpty()) {
                // Missing ids are fetched in one IN query on document id; the caller's own loading
                // flag is cleared only inside this callback.
                FirebaseFirestore.b()
                        .a("store")
                        .h(new c.d.e.y.p.b_2(c.d.e.y.n.c_4, b0.a_2.IN, missingIds))
                        .a().c(new d_2<z>() {
                    @Override
                    public void a(i_2<z> task) {
                        if (task.r()) {
                            for (k_2 doc : task.n().g()) {
                                // Ids fetched here were already added to featuredIds above, so
                                // each appears twice in that list.
                                owner.featuredIds.add(doc.g());
                                String id = doc.g();
                                String name = doc.h("name");
                                String image = doc.h("image");
                                String link = doc.h("link");
                                String price = doc.h("price");
                                Product product = new Product(id, name, image, link, price);
                                owner.featuredProducts.put(id, product);
                            }
                            owner.loaded = true;
                            owner.loading = false;
                            ((StoreActivity)owner.view).showFeatured(owner.getFeatured());
                        } else {
                            owner.failed = true;
                            ((StoreActivity)owner.view).showFeaturedError();
                            owner.loading = false;
                        }
                    }
                });
                // Return skips the shared loading reset below, which the nested callback does
                // itself when it finishes.
                return;
            } else {
                owner.loaded = true;
                ((StoreActivity)owner.view).showFeatured(owner.getFeatured());
            }
        } else {
            owner.failed = true;
            ((StoreActivity)owner.view).showFeaturedError();
        }
        owner.loading = false;
    }
}
