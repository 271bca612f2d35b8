/*
 * Startup screen that records whether the device is online in "MyPrefs" and then routes to the
 * language picker on a first run, or otherwise to NewMainActivity. When online, it first
 * prefetches a 20-item page of "Thank You" templates through the shared StickerStore singleton,
 * using its loading, exhausted, documents and cache maps. It then reads the "isreadymadeenabled"
 * flag from Realtime Database and stores it as "readymade". Navigation waits for that read to
 * finish. When offline, it navigates at once.
 */
package wedding.card.maker.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.List;

import app.sticker.callback.CategoryPageCallback;
import app.invitation.model.TemplateItem;
import app.cloud.store.CategoryAppendListener;
import app.cloud.store.CategoryPageListener;
import app.cloud.store.StickerStore;

import common.kit.utils.DensityUtils;
import thank.you.greetings.R;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (DensityUtils.isOnline(this)) {

            final SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

            // None of the callback methods does anything. It is installed as the store's listener
            // so the calls below have a listener to invoke.
            CategoryPageCallback callback = new CategoryPageCallback() {
                @Override
                public void onCategoryExhausted() {

                }

                @Override
                public void onLoadFailed() {
                }

                @Override
                public void onPageLoaded(HashMap<String, List<TemplateItem>> items, String category) {

                }
            };

            // The store is created once per process, while its listener is replaced on every
            // launch.
            if (StickerStore.instance == null) {
                StickerStore.instance = new StickerStore(callback);
            }
            StickerStore store = StickerStore.instance;
            store.listener = callback;
            // Request the next page of "Thank You" templates unless a request is already running
            if ((!store.loading.containsKey("Thank You") || !store.loading.get("Thank You").booleanValue()) && !store.failed) {
                // A fully loaded category needs no request; only onCategoryExhausted is signalled.
                if (store.exhausted.containsKey("Thank You") && store.exhausted.get("Thank You").booleanValue()) {
                    StickerStore.instance.listener.onCategoryExhausted();
                } else {
                    store.loading.put("Thank You", Boolean.TRUE);
                    // A saved last document means a page was fetched before, so the next page is
                    // requested. Without one, the first page is fetched. If the cached list is
                    // null, no request is sent and the loading flag stays set.
                    if (store.documents.containsKey("Thank You") && store.documents.get("Thank You") != null) {
                        List<TemplateItem> list = store.cache.get("Thank You");
                        DocumentSnapshot lastDocument = store.documents.get("Thank You");
                        if (list != null) {
                            // startAfter(lastDocument).limit(20) asks for the 20 documents that
                            // follow the last one seen. The append listener gets the existing list
                            // to extend.
                            FirebaseFirestore.getInstance().collection("readymade").whereEqualTo("category", "Thank You").startAfter(lastDocument).limit(20).get()
                                    .addOnCompleteListener(new CategoryAppendListener(store, "Thank You", lastDocument, list, 20));
                        }
                    } else {
                        FirebaseFirestore.getInstance().collection("readymade").whereEqualTo("category", "Thank You").limit(20).get()
                                .addOnCompleteListener(new CategoryPageListener(store, "Thank You", 20));
                    }
                }
            }

            // commit() writes synchronously, so the flag is stored before the next screen can read
            // it.
            prefs.edit().putBoolean("internet", true).commit();

            // The next screen is started only inside this listener, so the splash stays up until
            // the read succeeds or fails.
            FirebaseDatabase.getInstance().getReference().child("isreadymadeenabled").get().addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                @Override
                public void onComplete(Task<DataSnapshot> task) {
                    // Only a Boolean value is stored. A missing value or one of another type
                    // leaves any earlier "readymade" setting unchanged.
                    if (task.isSuccessful() && task.getResult().getValue() instanceof Boolean) {
                        boolean isEnabled = (Boolean) task.getResult().getValue();
                        prefs.edit().putBoolean("readymade", isEnabled).commit();
                    } else if (task.getException() != null) {
                        task.getException().printStackTrace();
                    }

                    // The picker flag lives in a separate preference file from the network and
                    // readymade flags.
                    SharedPreferences settings = getSharedPreferences("wedding.card.maker.shared", MODE_PRIVATE);
                    boolean pickerShown = settings.getBoolean("languagepickershown", false);

                    Intent nextScreen = new Intent(SplashActivity.this, NewMainActivity.class);
                    // A first run (picker never shown) goes to the language choice.
                    if (!pickerShown) nextScreen.setClass(SplashActivity.this, LanguageSelectionActivity.class);
                    startActivity(nextScreen);
                    // Finishing removes the splash from the back stack, so Back does not return to
                    // it.
                    finish();
                }
            });

        } else {
            // Offline, only internet=false is written. "readymade" keeps whatever value an earlier
            // online launch stored.
            SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            prefs.edit().putBoolean("internet", false).commit();

            SharedPreferences settings = getSharedPreferences("wedding.card.maker.shared", MODE_PRIVATE);
            boolean pickerShown = settings.getBoolean("languagepickershown", false);

            Intent nextScreen = new Intent(this, NewMainActivity.class);
            if (!pickerShown) nextScreen.setClass(this, LanguageSelectionActivity.class);
            startActivity(nextScreen);
            finish();
        }
    }
}
