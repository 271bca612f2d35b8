/*
 * Static helpers shared by the home and design tests. reset drops each cached store singleton and
 * the template cache so the next screen loads again from a cleared Firestore. settle lets worker
 * threads finish between main-looper runs. next follows the last activity a screen started. layout
 * gives a detached RecyclerView a size so it binds rows. png writes a small image file for tests
 * that need a picture on disk.
 */
package thank.you.greetings;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.cloud.store.CategoryRepository;
import app.cloud.store.CategoryRepository2;
import app.cloud.store.StickerStore;
import app.cloud.store.TemplateRepository;
import app.cloud.store.UserRepository;

/** Shared steps of the home/design tests: reset the stores, run the loopers, follow started activities. */
final class AppFlow {
    private AppFlow() {}

    static void reset() {
        FirebaseFirestore.getInstance().clearPersistence();
        StickerStore.instance = null;
        CategoryRepository.instance = null;
        CategoryRepository2.instance = null;
        UserRepository.instance = null;
        TemplateRepository.instance = null;
        // The loaded flag and the static template list are reset together; otherwise a repository
        // could report it is loaded while holding no templates, or keep the previous test's list.
        TemplateRepository.loaded = false;
        TemplateRepository.templates.clear();
    }

    /** Runs the main looper while background tasks (downloads, decodes) finish. */
    static void settle() {
        // Fifteen rounds of a 40 ms sleep give worker threads about 600 ms. Idling between sleeps
        // runs whatever they posted, and the final idle runs the posts from the last round.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(40); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that {@code a} started last. */
    static Activity next(Activity a) throws Exception {
        settle();
        // getNextStartedActivity consumes the intent, so each call to next follows a different
        // start.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started by " + a.getClass().getSimpleName(), i);
        // Builds the class named by the intent's component and passes the intent along, so the new
        // activity receives its extras as in the app.
        Activity n = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        settle();
        return n;
    }

    static void layout(RecyclerView rv) {
        // A RecyclerView outside a window has no size; an exact 720 × 800 measure and layout make
        // it create view holders for the rows that fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 800);
    }

    /** Writes a one-colour PNG in the app's files and returns its absolute path. */
    static String png(String name, int color) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap b = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        // Fills the 40 × 60 bitmap with one colour; PNG is lossless, so the quality of 100 has no
        // effect.
        b.eraseColor(color);
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        return f.getAbsolutePath();
    }
}
