package wedding.card.maker.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.List;

import app.sticker.callback.EditCallback;
import app.invitation.model.TemplateItem;
import app.cloud.store.StickerStore;

import common.kit.utils.DensityUtils;
import thank.you.greetings.R;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The online branch loads templates and remote config before leaving; the offline branch
        // leaves at once with "internet" set to false.
        if (DensityUtils.isOnline(this)) {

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
            store.listener = callback;
            // Request the first page of 20 "Thank You" templates unless a request is already
            // running or the category is exhausted; later pages keep the store's own size.
            int pageSize = store.pageSize;
            store.pageSize = 20;
            store.loadCategory("Thank You");
            store.pageSize = pageSize;

            prefs.edit().putBoolean("internet", true).commit();

            // The next screen opens only after the Realtime Database read finishes, whether it
            // succeeds or fails.
            FirebaseDatabase.getInstance().getReference().child("isreadymadeenabled").get().addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                @Override
                public void onComplete(Task<DataSnapshot> task) {
                    // On a failed read or a missing value the stored "readymade" flag keeps its
                    // previous value.
                    if (task.isSuccessful() && task.getResult().getValue() instanceof Boolean) {
                        boolean isEnabled = (Boolean) task.getResult().getValue();
                        prefs.edit().putBoolean("readymade", isEnabled).commit();
                    } else if (task.getException() != null) {
                        task.getException().printStackTrace();
                    }

                    SharedPreferences settings = getSharedPreferences("wedding.card.maker.shared", MODE_PRIVATE);
                    boolean flag = settings.getBoolean("languagepickershown", false);

                    // A first run (picker never shown) goes to the language choice.
                    Intent categoryActivity = new Intent(SplashActivity.this, flag ? NewMainActivity.class : LanguageSelectionActivity.class);
                    startActivity(categoryActivity);
                    finish();
                }
            });

        } else {
            SharedPreferences prefs = getSharedPreferences("MyPrefs", 0);
            prefs.edit().putBoolean("internet", false).commit();

            SharedPreferences settings = getSharedPreferences("wedding.card.maker.shared", MODE_PRIVATE);
            boolean flag = settings.getBoolean("languagepickershown", false);

            Intent categoryActivity = new Intent(this, flag ? NewMainActivity.class : LanguageSelectionActivity.class);
            startActivity(categoryActivity);
            finish();
        }
    }
}
