/*
 * Store screen with a horizontal strip of categories and a two-column staggered grid of featured
 * products. Categories come from CategoryRepository2 through a callback that hides the spinner,
 * and shows the alternate text when the list is empty or the load fails. Featured products come
 * from a process-wide FeaturedRepository singleton that is given this activity as its view, and
 * whatever state it already holds is shown right away. onPlay, onPause2 and onSelect all show the
 * ad frame and request a banner, except that onSelect hides the frame when adFree is "1".
 */
package wedding.card.maker.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.ProductAdapter;
import adapter.StoreCategoryAdapter;
import app.sticker.callback.ContentCallback;
import app.sticker.callback.ItemMarker;
import app.sticker.callback.LayerMarker;
import app.sticker.callback.LoadCallback;
import app.invitation.model.AdConfig;
import app.invitation.model.Category;
import app.invitation.model.Product;
import app.cloud.store.CategoryRepository2;
import app.cloud.store.FeaturedRepository;
import app.cloud.store.UserRepository;

import thank.you.greetings.R;

public class StoreActivity extends AppCompatActivity implements LayerMarker, ItemMarker, ContentCallback {

    public StoreCategoryAdapter categoryAdapter;
    public ProductAdapter featuredAdapter;
    public RecyclerView categoryRecycler, featuredRecycler;
    public ArrayList<Category> categories = new ArrayList<>();
    public ArrayList<Product> featured = new ArrayList<>();
    public FirebaseAnalytics analytics;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        categoryRecycler = findViewById(R.id.rcv_store_category);
        featuredRecycler = findViewById(R.id.rcv_store_featured);

        analytics = FirebaseAnalytics.getInstance(this);

        analytics.logEvent("event_store_opened", new Bundle());

        // Called only for its effect; the returned value is not kept.
        UserRepository.getOrCreate(this);

        categoryAdapter = new StoreCategoryAdapter(this, categories, this);
        featuredAdapter = new ProductAdapter(this, featured);

        categoryRecycler.setAdapter(categoryAdapter);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        featuredRecycler.setAdapter(featuredAdapter);
        // Two spans laid out vertically give the two-column grid.
        featuredRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        if (FeaturedRepository.instance == null) {
            FeaturedRepository.instance = new FeaturedRepository(this);
        }
        FeaturedRepository repository = FeaturedRepository.instance;
        // The view is reassigned on each creation, so the repository refers to the latest
        // StoreActivity. If neither flag is set, the featured spinner stays visible here.
        repository.view = this;
        // Show whatever the repository already has: loaded products or the error state
        if (repository.loaded) {
            showFeatured(repository.getFeatured());
        } else if (repository.failed) {
            showFeaturedError();
        }
        CategoryRepository2.getCategories(new LoadCallback() {

            @Override
            public void onLoaded(HashMap<String, String> urisMap, ArrayList<Category> categories) {
                findViewById(R.id.store_category_progress_bar).setVisibility(View.GONE);
                // The qualified name is needed because the parameter shadows the field. Items are
                // appended to the list the adapter was built with.
                StoreActivity.this.categories.addAll(categories);
                categoryAdapter.notifyDataSetChanged();
                // A store without categories shows the same alternate text as a failed load.
                if (categories.isEmpty()) {
                    findViewById(R.id.txt_store_category_alt).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadError() {
                findViewById(R.id.store_category_progress_bar).setVisibility(View.GONE);
                findViewById(R.id.txt_store_category_alt).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onPlay() {
        // onPlay and onPause2 run the same steps.
        findViewById(R.id.store_ad_frame).setVisibility(View.VISIBLE);

        // The alternate view is hidden only when initialization completes, but the ad request
        // below is sent without waiting for it.
        MobileAds.initialize(StoreActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                findViewById(R.id.store_ad_alt).setVisibility(View.GONE);
            }
        });

        adView = findViewById(R.id.store_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onPause2() {
        findViewById(R.id.store_ad_frame).setVisibility(View.VISIBLE);

        MobileAds.initialize(StoreActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                findViewById(R.id.store_ad_alt).setVisibility(View.GONE);
            }
        });
        adView = findViewById(R.id.store_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onSelect(AdConfig template) {

        // An adFree of "1" hides the ad frame; any other value shows it and requests a banner. A
        // null adFree throws here.
        if (template.adFree.equals("1")) {
            findViewById(R.id.store_ad_frame).setVisibility(View.GONE);
        } else {

            findViewById(R.id.store_ad_frame).setVisibility(View.VISIBLE);

            MobileAds.initialize(StoreActivity.this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {
                    findViewById(R.id.store_ad_alt).setVisibility(View.GONE);
                }
            });

            // The same AdView is looked up again on each call, and each call sends a fresh
            // request.
            adView = findViewById(R.id.store_adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    public void showFeatured(List<Product> products) {
        findViewById(R.id.progress_bar_store_featured).setVisibility(View.GONE);
        // Clearing and refilling keeps the list object the adapter holds, so notifyDataSetChanged
        // sees the new items.
        featured.clear();
        featured.addAll(products);
        featuredAdapter.notifyDataSetChanged();
    }

    public void showFeaturedError() {
        // On error, any items already in the grid stay. Only the spinner is hidden and the
        // alternate text is shown.
        findViewById(R.id.progress_bar_store_featured).setVisibility(View.GONE);
        findViewById(R.id.txt_store_featured_alt).setVisibility(View.VISIBLE);
    }
}
