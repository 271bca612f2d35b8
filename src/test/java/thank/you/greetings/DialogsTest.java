/*
 * Robolectric tests of two dialogs shown from a plain AppCompatActivity. The rating sheet stores
 * low and middle ratings with their text as documents in the Firestore "feedbacks" collection. The
 * top rating opens the store page instead of storing. The sheet also keeps working after the
 * activity is recreated. The loading dialog starts its loader animation. Each test clears
 * Firestore persistence and builds a fresh host activity first.
 */
package thank.you.greetings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.github.jorgecastillo.State;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.hsalf.smileyrating.SmileyRating;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import wedding.card.maker.dialog.LoadingAnimDialog;
import wedding.card.maker.dialog.RatingDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DialogsTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        FirebaseFirestore.getInstance().clearPersistence();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // An AppCompat theme on the host, which the dialogs below are shown from.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    /**
     * Shows the sheet and idles so its view and fields exist, then sets the smiley, types the text
     * and submits. The second idle runs the Firestore write and any activity start before the
     * caller checks them.
     */
    private RatingDialog rate(SmileyRating.Type type, String text) {
        RatingDialog dialog = new RatingDialog(activity);
        dialog.show(activity.getSupportFragmentManager(), "rating");
        shadowOf(getMainLooper()).idle();
        dialog.smileyRating.setRating(type);
        dialog.feedbackInput.setText(text);
        dialog.submitButton.performClick();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    private static List<DocumentSnapshot> feedbacks() {
        final List<DocumentSnapshot> docs = new ArrayList<>();
        FirebaseFirestore.getInstance().collection("feedbacks").get()
                .addOnCompleteListener(task -> docs.addAll(task.getResult().getDocuments()));
        shadowOf(getMainLooper()).idle();
        return docs;
    }

    @Test
    public void ratingThreeStoresFeedback() {
        // The OKAY smiley is stored as the string "3", together with the typed text, and opens
        // nothing.
        rate(SmileyRating.Type.OKAY, "More cards please");

        List<DocumentSnapshot> docs = feedbacks();
        assertEquals(1, docs.size());
        assertEquals("3", docs.get(0).getString("rating"));
        assertEquals("More cards please", docs.get(0).getString("description"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ratingFiveOpensStorePage() {
        // The top smiley opens the store page with ACTION_VIEW and stores no feedback.
        rate(SmileyRating.Type.GREAT, "");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=thank.you.greetings", intent.getDataString());
        assertEquals(0, feedbacks().size());
    }

    @Test
    public void ratingSheetSurvivesRecreationAndStillSaves() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new RatingDialog(controller.get()).show(controller.get().getSupportFragmentManager(), "rating");
        shadowOf(getMainLooper()).idle();
        // recreate destroys and rebuilds the activity; the sheet is then looked up again by its
        // tag, so the fields used below belong to the restored fragment, not the one first shown.
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        RatingDialog dialog = (RatingDialog) controller.get().getSupportFragmentManager().findFragmentByTag("rating");
        dialog.smileyRating.setRating(SmileyRating.Type.OKAY);
        dialog.feedbackInput.setText("After rotation");
        dialog.submitButton.performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("After rotation", feedbacks().get(0).getString("description"));
    }

    @Test
    public void loadingDialogShowsAndStartsLoader() {
        LoadingAnimDialog dialog = new LoadingAnimDialog(activity);
        dialog.show();
        final List<Integer> states = new ArrayList<>();
        // The listener is added after show, so only state changes from here on are recorded.
        dialog.loader.setOnStateChangeListener(states::add);

        // Advancing the main looper's clock by 150 ms lets the loader's animation start, so the
        // first state recorded is STROKE_STARTED.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(150));

        assertTrue(dialog.isShowing());
        assertNotNull(dialog.loader.getParent());
        assertEquals(State.STROKE_STARTED, (int) states.get(0));
    }
}
