/*
 * Completes the load of featured products for a FeaturedRepository. The Realtime Database result
 * maps product ids to booleans. Ids marked true are recorded in order, products already in
 * ProductRepository's by-id cache are reused, and the rest are fetched from the Firestore store
 * collection in one whereIn query. Only after both stages does the repository get loaded or failed
 * set and the StoreActivity view shown the list or an error.
 */
package app.cloud.store;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldPath;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import app.invitation.model.Product;

import wedding.card.maker.activity.StoreActivity;

public class FeaturedListener implements OnCompleteListener<DataSnapshot> {

    public final FeaturedRepository owner;

    public FeaturedListener(FeaturedRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<DataSnapshot> task) {
        if (task.isSuccessful()) {
            ArrayList<String> missingIds = new ArrayList<>();
            for (DataSnapshot doc : task.getResult().getChildren()) {
                // Only children whose value is true count as featured; entries set to false are
                // ignored.
                if ((Boolean) doc.getValue()) {
                    // featuredIds keeps database order, which getFeatured uses as display order,
                    // including ids whose product arrives only in the second query.
                    owner.featuredIds.add(doc.getKey());
                    String id = doc.getKey();
                    // ProductRepository.instance must exist here; FeaturedRepository's constructor
                    // creates it before this request starts.
                    if (ProductRepository.instance.productsById.containsKey(id)) {
                        Product product = ProductRepository.instance.productsById.get(doc.getKey());
                        owner.featuredProducts.put(product.id, product);
                    } else {
                        missingIds.add(doc.getKey());
                    }
                }
            }
            // Featured products not cached yet are fetched from the store collection by id
            if (!missingIds.isEmpty()) {
                FirebaseFirestore.getInstance()
                        .collection("store")
                        .whereIn(FieldPath.documentId(), missingIds)
                        .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (DocumentSnapshot doc : task.getResult().getDocuments()) {
                                // Ids fetched here were already added to featuredIds above, so
                                // they are not added again.
                                if (!owner.featuredIds.contains(doc.getId()))
                                    owner.featuredIds.add(doc.getId());
                                String id = doc.getId();
                                // Fields are read with getString, so an absent field yields null
                                // instead of throwing as in CategoryProductsListener.
                                String name = doc.getString("name");
                                String image = doc.getString("image");
                                String link = doc.getString("link");
                                String price = doc.getString("price");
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
                // Returning here skips the loading reset at the end, because the nested callback
                // clears loading itself when the second query ends.
                return;
            } else {
                owner.loaded = true;
                ((StoreActivity)owner.view).showFeatured(owner.getFeatured());
            }
        } else {
            // When the first stage fails, no second query runs and loaded stays false.
            owner.failed = true;
            ((StoreActivity)owner.view).showFeaturedError();
        }
        owner.loading = false;
    }
}
