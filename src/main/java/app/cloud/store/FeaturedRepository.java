/*
 * Holds the featured product ids and products shown by StoreActivity, and starts loading them on
 * construction. The constructor makes sure ProductRepository.instance exists and installs an empty
 * ChangeCallback on it. It then reads the Realtime Database node store_featured and hands the
 * result to FeaturedListener, which fills featuredIds and featuredProducts and sets the flags.
 */
package app.cloud.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.sticker.callback.ChangeCallback;
import app.sticker.callback.ItemMarker;

import app.invitation.model.Product;

import com.google.firebase.database.FirebaseDatabase;

public class FeaturedRepository {

    public static FeaturedRepository instance;
    public boolean loading = false;
    public boolean loaded = false;
    public boolean failed = false;
    /**
     * FeaturedListener casts this to StoreActivity, so the view passed in must be one.
     */
    public ItemMarker view;
    public List<String> featuredIds = new ArrayList<>();
    public HashMap<String, Product> featuredProducts = new HashMap<>();

    public FeaturedRepository(ItemMarker view) {

        this.view = view;
        // Both methods are empty, so category updates reaching ProductRepository afterwards are
        // dropped; this replaces any listener installed before.
        ChangeCallback listener = new ChangeCallback() {
            @Override
            public void onGroupsUpdated(HashMap<String, List<Product>> newGroups) {

            }

            @Override
            public void onGroupsLoaded(HashMap<String, List<Product>> groups) {

            }
        };
        if (ProductRepository.instance == null) {
            ProductRepository.instance = new ProductRepository(listener);
        }
        ProductRepository.instance.listener = listener;

        if (!loading) {
            loading = true;
            FirebaseDatabase.getInstance().getReference().child("store_featured").get().addOnCompleteListener(new FeaturedListener(this));
        }

    }


    /**
     * Order follows featuredIds; ids whose product was not found are skipped.
     */
    public ArrayList<Product> getFeatured() {
        ArrayList<Product> featured = new ArrayList<>();
        for (String id : featuredIds) {
            if (featuredProducts.containsKey(id))
                featured.add(featuredProducts.get(id));
        }
        return featured;
    }

}
