/*
 * Exercises MainActivity's bottom navigation, its gallery and colour entries, the ready-made grids
 * and a save-and-reopen round trip through GreetingsMakerActivity. Firestore documents and PNG
 * files are written first as fixtures, then the screen under test is built with Robolectric, and
 * AppFlow.settle runs after each action whose effect arrives later. Started activities are taken
 * from Robolectric's queue and either inspected as intents or followed into the editor with
 * AppFlow.next. The editor's InvitationModel extra carries the file location and design JSON that
 * the assertions check. setUp grants external storage read and write, so no flow stops at a
 * permission request.
 */
package thank.you.greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.invitation.core.ui.ReadyMadeFragment;
import app.invitation.model.InvitationModel;
import app.invitation.ui.SavedDesignFragment;
import app.invitation.ui.TemplatesCategoryFragment;
import wedding.card.maker.activity.GreetingsMakerActivity;
import wedding.card.maker.activity.MainActivity;
import wedding.card.maker.activity.ReadyMadeActivity;
import wedding.card.maker.activity.SettingsFragment;
import wedding.card.maker.sticker.TextSticker;

/** MainActivity's tabs and gallery flow, ReadyMadeActivity's grid (issues 13 and 9). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    @Before
    public void setUp() {
        AppFlow.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void tabsShowTheirFragments() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tabs and shown are paired by index, so the two arrays must keep the same order and
        // length.
        int[] tabs = {R.id.bm_templates, R.id.bm_ready_made, R.id.bm_saved, R.id.buy};
        Class<?>[] shown = {TemplatesCategoryFragment.class, ReadyMadeFragment.class, SavedDesignFragment.class, SettingsFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            a.bottomNavigation.setSelectedItemId(tabs[i]);
            AppFlow.settle();
            // The fragment is looked up by container id, so this checks whatever fills
            // main_container after each selection.
            assertEquals(shown[i], a.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
        }
    }

    @Test
    public void galleryPickOpensGreetingsMaker() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the gallery entry starts a picker for a result instead of swapping in a
        // fragment.
        a.bottomNavigation.setSelectedItemId(R.id.gallery);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        String photo = AppFlow.png("photo.png", Color.GREEN);
        // Delivers the result the way the picker would: RESULT_OK with a file URI pointing at the
        // generated photo.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GreetingsMakerActivity.class.getName(), next.getComponent().getClassName());
        InvitationModel model = (InvitationModel) next.getSerializableExtra("MODEL");
        assertTrue(new File(model.location).exists());
        assertEquals("file://" + model.location, new JSONObject(model.designJson).getJSONObject("main").getString("main_uri"));
    }

    @Test
    public void galleryIsNotPickedAgainOnResume() {
        // Stored before the activity is created, so it is already in place when setup reads the
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putBoolean("readymade", true).commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().bottomNavigation.setSelectedItemId(R.id.gallery);
        // getNextStartedActivityForResult takes the intent off Robolectric's queue. The null check
        // after resume can therefore only see a request made by the pause and resume themselves.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(c.get()).getNextStartedActivityForResult().intent.getAction());
        c.pause().resume();
        assertNull(shadowOf(c.get()).getNextStartedActivityForResult());
    }

    @Test
    public void readyMadeGridOpensGreetingsMakerWithItsCard() throws Exception {
        String thumb = AppFlow.png("rm_thumb.png", Color.BLUE), picture = AppFlow.png("rm_pic.png", Color.RED);
        // Both overlays share these keys. Entries 0 to 8 are 1 at positions 0, 4 and 8 and 0
        // elsewhere, which is a 3 by 3 identity in row order, and isflipped is false.
        String m = "\"0\":\"1\",\"1\":\"0\",\"2\":\"0\",\"3\":\"0\",\"4\":\"1\",\"5\":\"0\",\"6\":\"0\",\"7\":\"0\",\"8\":\"1\",\"isflipped\":\"false\"";
        // One sticker overlay on its own picture plus one text overlay, so the editor should end
        // up with exactly two stickers.
        String json = "{\"main\":{\"main_type\":\"main_type_remote\",\"main_uri\":\"file://" + thumb + "\"},\"overlays\":["
                + "{\"overlay_type\":\"overlay_type_sticker\",\"overlay_uri\":\"file://" + picture + "\",\"overlay_opacity\":\"255\"," + m + "},"
                + "{\"overlay_type\":\"overlay_type_text\",\"overlay_text\":\"Hi\",\"overlay_color\":\"0\",\"overlay_font\":\"adeliciascriptrough.ttf\",\"overlay_bold\":\"false\","
                + "\"overlay_italic\":\"false\",\"overlay_underline\":\"false\",\"overlay_strike_through\":\"false\",\"overlay_fill_stroke\":\"false\","
                + "\"overlay_neon_enabled\":\"false\",\"overlay_neon_color\":\"0\",\"overlay_neon_radius\":\"0\",\"overlay_text_size\":\"20\"," + m + "}]}";
        Map<String, Object> doc = new HashMap<>();
        doc.put("json", json);
        doc.put("thumbnail", "file://" + thumb);
        FirebaseFirestore.getInstance().collection("readymade").document("card1").set(doc);

        ReadyMadeActivity a = Robolectric.buildActivity(ReadyMadeActivity.class).setup().get();
        AppFlow.settle();
        RecyclerView grid = a.findViewById(R.id.ready_made_grid);
        // Laying the grid out creates the view holder that the click below needs.
        AppFlow.layout(grid);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity editor = AppFlow.next(a);
        assertTrue(editor instanceof GreetingsMakerActivity);
        // Stickers arrive asynchronously. Up to 20 settle rounds are allowed, stopping as soon as
        // both stickers are present.
        for (int i = 0; i < 20 && ((GreetingsMakerActivity) editor).stickerView.getStickerCount() < 2; i++) AppFlow.settle();
        assertEquals(2, ((GreetingsMakerActivity) editor).stickerView.getStickerCount());
        InvitationModel model = (InvitationModel) editor.getIntent().getSerializableExtra("MODEL");
        JSONObject sticker = new JSONObject(model.designJson).getJSONArray("overlays").getJSONObject(0);
        assertTrue("overlay picture is a local file", new File(sticker.getString("overlay_uri")).exists());
    }

    @Test
    public void colourMenuOpensPickerWhoseColourOpensEditor() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reaches the colour picker through the options menu instead of the bottom navigation.
        shadowOf(a).clickMenuItem(R.id.choose_from_color);
        AppFlow.settle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Accepts whatever colour the picker currently holds. Only the 1500 pixel width of the
        // written background is checked, not its colour.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GreetingsMakerActivity.class.getName(), next.getComponent().getClassName());
        InvitationModel model = (InvitationModel) next.getSerializableExtra("MODEL");
        assertEquals(1500, BitmapFactory.decodeFile(model.location).getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void readyMadeTabOpensCardOnItsOwnPicture() throws Exception {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The category list is seeded so the ready-made tab shows "Thank You", the category the
        // card document below belongs to.
        db.collection("readymade_categories").document("categories").set(Collections.singletonMap("categories", Collections.singletonList("Thank You")));
        Map<String, Object> doc = new HashMap<>();
        doc.put("category", "Thank You");
        // The thumbnail is blue and the card picture is red, so one pixel tells which of the two
        // the editor loaded.
        doc.put("thumbnail", "file://" + AppFlow.png("thumb.png", Color.BLUE));
        doc.put("json", "{\"main\":{\"main_type\":\"main_type_remote\",\"main_uri\":\"file://" + AppFlow.png("card.png", Color.RED) + "\"},\"overlays\":[]}");
        db.collection("readymade").document("c0").set(doc);

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.bottomNavigation.setSelectedItemId(R.id.bm_ready_made);
        AppFlow.settle();
        RecyclerView grid = a.findViewById(R.id.ready_made_fragment_rcv);
        AppFlow.layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        GreetingsMakerActivity editor = (GreetingsMakerActivity) AppFlow.next(a);
        // Red at the corner shows the editor drew the card's own picture, not its blue thumbnail.
        // Native graphics mode makes this pixel value real.
        assertEquals(Color.RED, ((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void designSavedInGreetingsMakerReopensFromSavedTab() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.bottomNavigation.setSelectedItemId(R.id.gallery);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(AppFlow.png("photo.png", Color.GREEN)))));
        GreetingsMakerActivity editor = (GreetingsMakerActivity) AppFlow.next(a);
        editor.findViewById(R.id.add_component_text).performClick();
        AlertDialog text = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.dialog_edit_text)).setText("Thanks");
        text.findViewById(R.id.txt_dialog_add_txt_ok).performClick();
        // Saving opens a dialog fragment tagged "rename greetings". The label typed into it
        // becomes the saved design's name.
        shadowOf(editor).clickMenuItem(R.id.greetings_maker_save);
        AppFlow.settle();
        DialogFragment rename = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("rename greetings");
        ((EditText) rename.getDialog().findViewById(R.id.edit_label_alarm_bottom_modal)).setText("my card");
        rename.getDialog().findViewById(R.id.btn_save_label_alarm).performClick();
        AppFlow.settle();

        // Back on MainActivity, the saved tab should now list the design just stored by the
        // editor.
        a.bottomNavigation.setSelectedItemId(R.id.bm_saved);
        AppFlow.settle();
        RecyclerView list = a.findViewById(R.id.saved_design_rcv);
        AppFlow.layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        GreetingsMakerActivity reopened = (GreetingsMakerActivity) AppFlow.next(a);
        int background = ((BitmapDrawable) reopened.previewImage.getDrawable()).getBitmap().getPixel(0, 0);
        // The reopened background must still be the green photo, allowing a few levels of drift
        // per channel. Its first sticker must be the text added before saving.
        assertTrue(Color.green(background) > 250 && Color.red(background) < 5);
        assertEquals("Thanks", ((TextSticker) reopened.stickerView.getStickers().get(0)).text);
    }
}
