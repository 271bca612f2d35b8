package wedding.card.maker.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import b.b.c.h_2;

import c.d.b.b.o.d_2;
import c.d.b.b.o.i_2;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.List;

import app.sticker.callback.EditCallback;
import app.greetings.core.model.TemplateItem;
import app.cloud.store.CategoryAppendListener;
import app.cloud.store.CategoryPageListener;
import app.cloud.store.StickerStore;

import thank.you.greetings.R;

public class SplashActivity extends h_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The online branch loads templates and remote config before leaving; the offline branch
        // leaves at once with "internet" set to false.
        if (c.k.a.a_2.o(this)) {

            final SharedPreferences prefs = getSharedPreferences("MyPrefs", 0);

            EditCallback callback = new EditCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSave(HashMap<String, List<TemplateItem>> items, String category) {

                }
            };

            // The store is shared process-wide; the callback is replaced each time so events reach
            // this activity's empty handlers.
            if (StickerStore.instance == null) {
                StickerStore.instance = new StickerStore(callback);
            }
            StickerStore store = StickerStore.instance;
            store.callback = callback;
            // Request the next page of "Thank You" templates unless a request is already running
            if ((!store.loadingCategories.containsKey("Thank You") || !store.loadingCategories.get("Thank You").booleanValue()) && !store.loadingAll) {
                // A fully loaded category needs no request; only onStart is signalled.
                if (store.completedCategories.containsKey("Thank You") && store.completedCategories.get("Thank You").booleanValue()) {
                    StickerStore.instance.callback.onStart();
                } else {
                    store.loadingCategories.put("Thank You", Boolean.TRUE);
                    // With a saved last document the next 20 items are appended after it;
                    // otherwise the first page of 20 is requested.
                    if (store.lastDocuments.containsKey("Thank You") && store.lastDocuments.get("Thank You") != null) {
                        List<TemplateItem> list = store.categoryItems.get("Thank You");
                        c.d.e.y.k_2 lastDocument = store.lastDocuments.get("Thank You");
                        // A cursor without a stored list sends no request, leaving the category
                        // flagged as loading.
                        if (list != null) {
                            FirebaseFirestore.b().a("readymade").i("category", "Thank You").e(lastDocument).b(20).a()
                                    .c(new CategoryAppendListener(store, "Thank You", lastDocument, list, 20));
                        }
                    } else {
                        FirebaseFirestore.b().a("readymade").i("category", "Thank You").b(20).a()
                                .c(new CategoryPageListener(store, "Thank You", 20));
                    }
                }
            }

            prefs.edit().putBoolean("internet", true).commit();

            // The next screen opens only after the remote config fetch finishes, whether it
            // succeeds or fails.
            c.d.e.t.f_2.a().b().d("isreadymadeenabled").a().c(new d_2<c.d.e.t.b_2>() {
                @Override
                public void a(i_2<c.d.e.t.b_2> task) {
                    if (task.r()) {
                        // On a failed fetch the stored "readymade" flag keeps its previous value.
                        boolean isEnabled = (Boolean) task.n().d();
                        prefs.edit().putBoolean("readymade", isEnabled).commit();
                    } else {
                        task.m().printStackTrace();
                    }

                    SharedPreferences settings = getSharedPreferences("wedding.card.maker.shared", MODE_PRIVATE);
                    boolean flag = settings.getBoolean("languagepickershown", false);

                    Intent categoryActivity = new Intent(SplashActivity.this, NewMainActivity.class);
                    startActivity(categoryActivity);
                    finish();
                }
            });

        } else {
            SharedPreferences prefs = getSharedPreferences("MyPrefs", 0);
            prefs.edit().putBoolean("internet", false).commit();

            SharedPreferences settings = getSharedPreferences("wedding.card.maker.shared", MODE_PRIVATE);
            boolean flag = settings.getBoolean("languagepickershown", false);

            Intent categoryActivity = new Intent(this, NewMainActivity.class);
            startActivity(categoryActivity);
            finish();
        }
    }
}
