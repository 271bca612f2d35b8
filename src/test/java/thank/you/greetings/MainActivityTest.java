package thank.you.greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.invitation.core.ui.ReadyMadeFragment;
import app.invitation.model.InvitationModel;
import app.invitation.ui.SavedDesignFragment;
import app.invitation.ui.TemplatesCategoryFragment;
import wedding.card.maker.activity.GreetingsMakerActivity;
import wedding.card.maker.activity.MainActivity;
import wedding.card.maker.activity.ReadyMadeActivity;
import wedding.card.maker.activity.SettingsFragment;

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
        int[] tabs = {R.id.bm_templates, R.id.bm_ready_made, R.id.bm_saved, R.id.buy};
        Class<?>[] shown = {TemplatesCategoryFragment.class, ReadyMadeFragment.class, SavedDesignFragment.class, SettingsFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            a.bottomNavigation.setSelectedItemId(tabs[i]);
            AppFlow.settle();
            assertEquals(shown[i], a.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
        }
    }

    @Test
    public void galleryPickOpensGreetingsMaker() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.bottomNavigation.setSelectedItemId(R.id.gallery);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        String photo = AppFlow.png("photo.png", Color.GREEN);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GreetingsMakerActivity.class.getName(), next.getComponent().getClassName());
        InvitationModel model = (InvitationModel) next.getSerializableExtra("MODEL");
        assertTrue(new File(model.location).exists());
        assertEquals("file://" + model.location, new JSONObject(model.designJson).getJSONObject("main").getString("main_uri"));
    }

    @Test
    public void readyMadeGridOpensGreetingsMakerWithItsCard() throws Exception {
        String thumb = AppFlow.png("rm_thumb.png", Color.BLUE), picture = AppFlow.png("rm_pic.png", Color.RED);
        String m = "\"0\":\"1\",\"1\":\"0\",\"2\":\"0\",\"3\":\"0\",\"4\":\"1\",\"5\":\"0\",\"6\":\"0\",\"7\":\"0\",\"8\":\"1\",\"isflipped\":\"false\"";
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
        AppFlow.layout(grid);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity editor = AppFlow.next(a);
        assertTrue(editor instanceof GreetingsMakerActivity);
        for (int i = 0; i < 20 && ((GreetingsMakerActivity) editor).stickerView.getStickerCount() < 2; i++) AppFlow.settle();
        assertEquals(2, ((GreetingsMakerActivity) editor).stickerView.getStickerCount());
        InvitationModel model = (InvitationModel) editor.getIntent().getSerializableExtra("MODEL");
        JSONObject sticker = new JSONObject(model.designJson).getJSONArray("overlays").getJSONObject(0);
        assertTrue("overlay picture is a local file", new File(sticker.getString("overlay_uri")).exists());
    }

    @Test
    public void colourMenuOpensPickerWhoseColourOpensEditor() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(a).clickMenuItem(R.id.choose_from_color);
        AppFlow.settle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GreetingsMakerActivity.class.getName(), next.getComponent().getClassName());
        InvitationModel model = (InvitationModel) next.getSerializableExtra("MODEL");
        assertEquals(1500, BitmapFactory.decodeFile(model.location).getWidth());
    }
}
