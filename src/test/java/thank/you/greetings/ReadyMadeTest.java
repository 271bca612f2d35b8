/*
 * Robolectric tests, run with native graphics, of the home screen's ready-made card list. setUp
 * stores one category document and seven card documents in Firestore, starts NewMainActivity, taps
 * the ready-made entry and lays out the list. opensEditor taps one card, checks the started
 * intent's InvitationModel, and then builds GreetingsMakerActivity2 from that intent to check the
 * background and the sticker count. Only card c0 has overlays, one text and one sticker, so
 * position 0 expects 2 stickers and position 1 expects 0.
 */
package thank.you.greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.invitation.model.InvitationModel;
import wedding.card.maker.activity.GreetingsMakerActivity2;
import wedding.card.maker.activity.NewMainActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadyMadeTest {
    /**
     * MATRIX ends in a comma and a space so it can open each overlay object, followed by that
     * overlay's own fields.
     */
    static final String MATRIX = "\"0\": \"1\", \"1\": \"0\", \"2\": \"10\", \"3\": \"0\", \"4\": \"1\", \"5\": \"20\", \"6\": \"0\", \"7\": \"0\", \"8\": \"1\", \"isflipped\": \"false\", ";
    NewMainActivity home;
    RecyclerView list;

    /** Seven "Thank You" cards (c0: a text and a picture overlay, the others none), then the home's ready-made list. */
    @Before
    public void setUp() throws Exception {
        AppFlow.reset();
        // Both storage permissions are granted before the home activity starts.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String card = "file://" + AppFlow.png("card.png", Color.YELLOW);
        // Two overlay objects are joined into one array body: a text reading "Thanks" and a
        // sticker pointing at a red heart PNG.
        String overlays = "{" + MATRIX + "\"overlay_type\": \"overlay_type_text\", \"overlay_color\": \"-16777216\", "
                + "\"overlay_font\": \"aleo_light.otf\", \"overlay_bold\": \"false\", \"overlay_italic\": \"false\", "
                + "\"overlay_underline\": \"false\", \"overlay_strike_through\": \"false\", \"overlay_fill_stroke\": \"false\", "
                + "\"overlay_neon_enabled\": \"false\", \"overlay_neon_color\": \"0\", \"overlay_neon_radius\": \"0\", "
                + "\"overlay_text_size\": \"20\", \"overlay_text\": \"Thanks\"}, {" + MATRIX
                + "\"overlay_type\": \"overlay_type_sticker\", \"overlay_opacity\": \"255\", \"overlay_uri\": \"file://"
                + AppFlow.png("heart.png", Color.RED) + "\"}";
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The category list has the single entry "Thank You", which matches each card's category
        // field.
        db.collection("readymade_categories").document("categories").set(Collections.singletonMap("categories", Arrays.asList("Thank You")));
        for (int i = 0; i < 7; i++) {
            Map<String, Object> doc = new HashMap<>();
            doc.put("thumbnail", card);
            doc.put("category", "Thank You");
            // Only the first card gets the overlays; the other six have an empty overlays array.
            doc.put("json", "{\"main\": {\"main_type\": \"main_type_remote\", \"main_uri\": \"" + card + "\"}, \"overlays\": ["
                    + (i == 0 ? overlays : "") + "]}");
            db.collection("readymade").document("c" + i).set(doc);
        }
        home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        AppFlow.settle();
        home.findViewById(R.id.home_ready_made).performClick();
        AppFlow.settle();
        list = home.findViewById(R.id.ready_made_fragment_rcv);
        // Laying out the list makes view holders exist for the taps in opensEditor.
        AppFlow.layout(list);
    }

    /** Taps card {@code position}, starts the editor it opens and checks the background and the overlay count. */
    void opensEditor(int position, int overlays) throws Exception {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppFlow.settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        // The editor intent carries a serialized InvitationModel whose location must point to an
        // existing file.
        InvitationModel m = (InvitationModel) next.getSerializableExtra("MODEL");
        assertTrue(new File(m.location).exists());
        GreetingsMakerActivity2 editor = Robolectric.buildActivity(GreetingsMakerActivity2.class, next).setup().get();
        AppFlow.settle();
        assertNotNull(editor.greetingsImageView.getDrawable());
        assertEquals(overlays, editor.stickerFrame.getStickerCount());
    }

    @Test
    public void listShowsTheCardsPageByPage() {
        // Paging can be seen here: the first load shows 5 of the 7 cards, and scrolling far down
        // loads the other 2.
        assertEquals(5, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        AppFlow.settle();
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void cardWithTextAndPictureOpensEditorWithBothOverlays() throws Exception {
        opensEditor(0, 2);
    }

    @Test
    public void cardWithoutOverlaysOpensToo() throws Exception {
        opensEditor(1, 0);
    }
}
