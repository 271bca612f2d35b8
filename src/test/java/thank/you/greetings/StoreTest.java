package thank.you.greetings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.cloud.store.CategoryRepository2;
import app.cloud.store.FeaturedRepository;
import app.cloud.store.ProductRepository;
import app.cloud.store.UserRepository;
import wedding.card.maker.activity.InsideStoreCategoryActivity;
import wedding.card.maker.activity.StoreActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreTest {

    @Before
    public void reset() {
        FirebaseFirestore.getInstance().clearPersistence();
        FirebaseDatabase.getInstance().getReference().removeValue();
        FirebaseAuth.getInstance().signOut();
        CategoryRepository2.instance = null;
        FeaturedRepository.instance = null;
        ProductRepository.instance = null;
        UserRepository.instance = null;
    }

    private static void product(int i) {
        Map<String, Object> p = new HashMap<>();
        p.put("name", "Card " + i);
        p.put("image", "example.com/" + i + ".png");
        p.put("link", "https://example.com/p" + i);
        p.put("price", i + ".00");
        FirebaseFirestore.getInstance().collection("store").document(String.format("p%02d", i)).set(p);
    }

    private static void category(String name) {
        Map<String, Object> logo = new HashMap<>();
        logo.put("logo", "example.com/" + name + ".png");
        FirebaseDatabase.getInstance().getReference().child("store_categories").child(name).setValue(logo);
    }

    @Test
    public void storeShowsCategoriesAndFeatured() {
        category("Birthday");
        category("Wedding");
        for (int i = 1; i <= 3; i++) product(i);
        FirebaseDatabase.getInstance().getReference().child("store_featured").child("p01").setValue(true);
        FirebaseDatabase.getInstance().getReference().child("store_featured").child("p03").setValue(true);
        FirebaseDatabase.getInstance().getReference().child("store_featured").child("p02").setValue(false);

        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals(2, store.categories.size());
        assertEquals(2, store.featured.size());
        assertEquals(View.GONE, store.findViewById(R.id.txt_store_category_alt).getVisibility());
    }

    @Test
    public void storeWithoutCategoriesShowsErrorText() {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals(0, store.categories.size());
        assertEquals(View.VISIBLE, store.findViewById(R.id.txt_store_category_alt).getVisibility());
    }

    @Test
    public void categoryPagesByFiveAndProductTapOpensLink() {
        for (int i = 1; i <= 12; i++) product(i);
        Intent intent = new Intent().putExtra("category", new app.invitation.model.Category("Birthday", 0, "logo"));
        InsideStoreCategoryActivity page = Robolectric.buildActivity(InsideStoreCategoryActivity.class, intent).create().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(5, page.products.size());
        assertEquals("Card 1", page.products.get(0).name);

        // scrolling to the end of the list loads the next five
        RecyclerView list = page.findViewById(R.id.rcv_inside_store_category);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.scrollBy(0, 2000);
        shadowOf(getMainLooper()).idle();
        assertEquals(10, page.products.size());
        assertEquals("Card 10", page.products.get(9).name);

        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.getChildAt(0);
        row.performClick();
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(page.products.get(list.getChildAdapterPosition(row)).link, sent.getData().toString());
    }
}
