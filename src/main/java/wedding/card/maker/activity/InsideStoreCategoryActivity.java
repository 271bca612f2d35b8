/*
 * Lists one store category's products in a two-column staggered grid and pages through a
 * repository singleton shared with other screens. onCreate shows a cached list when the repository
 * has one and otherwise starts the first query; EndlessScrollListener calls loadMore for later
 * pages. Each query result goes to a CategoryProductsListener for this category. The repository
 * then calls onGroupsLoaded or onGroupsUpdated on whichever screen registered as listener last,
 * and that replaces the whole list.
 */
package wedding.card.maker.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.ProductAdapter;
import app.callbacks.EndlessScrollListener;
import app.cloud.store.CategoryProductsListener;
import app.cloud.store.ProductRepository;
import app.invitation.model.Category;
import app.invitation.model.Product;
import app.sticker.callback.ChangeCallback;

import thank.you.greetings.R;

/**
 * The products of one store category (extra "category"), five at a time from the Firestore
 * "store" collection; the next five load when the list is scrolled to its end.
 */
public class InsideStoreCategoryActivity extends AppCompatActivity implements ChangeCallback {

    public Category category;
    public ProductAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    public ArrayList<Product> products = new ArrayList<>();
    public int visibleItemCount, totalItemCount, pastVisibleItems;
    public boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inside_store_category);

        category = (Category) getIntent().getSerializableExtra("category");
        // Without a category there is nothing to show, so the screen closes before any view is set
        // up.
        if (category == null) {
            finish();
            return;
        }
        setTitle(category.key);

        recyclerView = findViewById(R.id.rcv_inside_store_category);
        adapter = new ProductAdapter(this, products);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(this));

        // The repository is created by the first screen that needs it and then kept in the static
        // field.
        if (ProductRepository.instance == null) {
            ProductRepository.instance = new ProductRepository(this);
        }
        // Only one listener is held, so the screen that set it last receives the results.
        ProductRepository.instance.listener = this;

        // A non-null cached list is shown at once with no query; otherwise the first page is
        // fetched.
        List<Product> cached = ProductRepository.getProducts(category.key);
        if (cached != null) {
            showProducts(cached);
        } else {
            // The first page of this category starts at the top of the store collection.
            ProductRepository.instance.query = ProductRepository.instance.firestore.collection("store").limit(5);
            isLoading = true;
            ProductRepository.instance.query.get().addOnCompleteListener(new CategoryProductsListener(category.key));
        }
    }

    /**
     * Loads the next page unless one is loading or the category has no more products.
     */
    public void loadMore() {
        // The isLoading test also keeps a second query from starting while one is still running.
        if (isLoading || ProductRepository.instance.loadedCategories.containsKey(category.key)) {
            return;
        }
        isLoading = true;
        findViewById(R.id.progress_inside_store_category).setVisibility(View.VISIBLE);
        // The shared query may belong to another category: continue after this category's last product.
        if (ProductRepository.instance.lastDocs.get(category.key) != null) {
            ProductRepository.instance.query = ProductRepository.instance.firestore.collection("store")
                    .startAfter(ProductRepository.instance.lastDocs.get(category.key)).limit(5);
        }
        ProductRepository.instance.query.get().addOnCompleteListener(new CategoryProductsListener(category.key));
    }

    public void showProducts(List<Product> list) {
        // Every result, including an empty one, ends the loading state and hides the progress bar,
        // so loadMore can run again.
        isLoading = false;
        findViewById(R.id.progress_inside_store_category).setVisibility(View.GONE);
        products.clear();
        if (list != null) {
            products.addAll(list);
        }
        // The fallback text shows only when the list is empty after refilling.
        findViewById(R.id.txt_inside_store_category_alt).setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupsLoaded(HashMap<String, List<Product>> productGroups) {
        // get returns null when the groups have no entry for this key, and showProducts treats
        // null as an empty list.
        showProducts(productGroups.get(category.key));
    }

    @Override
    public void onGroupsUpdated(HashMap<String, List<Product>> productGroups) {
        showProducts(productGroups.get(category.key));
    }
}
