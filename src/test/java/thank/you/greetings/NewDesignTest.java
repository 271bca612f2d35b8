/*
 * Tests the ways NewMainActivity starts a new design in GreetingsMakerActivity2: a template, a
 * gallery photo and a plain colour, plus a template download that fails. Each successful path ends
 * in editorModel. It takes the next started intent, checks the target class, and confirms that
 * InvitationInfo in InvitationMakerDB has a row for the model's record id with the same location.
 * Image checks decode the file at that location. setUp resets AppFlow and grants storage
 * permissions, and each test calls start itself so Firestore fixtures can be written before the
 * home screen exists.
 */
package thank.you.greetings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import adapter.TemplateAdapter;
import adapter.TemplateAdapter2;
import app.dialog.TemplateCategoryDialog;
import app.invitation.model.InvitationModel;
import wedding.card.maker.activity.GreetingsMakerActivity2;
import wedding.card.maker.activity.NewMainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewDesignTest {
    /**
     * Assigned by start(), and null until a test calls it.
     */
    NewMainActivity home;

    @Before
    public void setUp() {
        AppFlow.reset();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    void start() {
        // Building the home screen here, and not in setUp, lets pickTemplate seed Firestore first.
        home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        AppFlow.settle();
    }

    /** The editor was started with a model whose saved InvitationInfo row names the same background. */
    InvitationModel editorModel() {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GreetingsMakerActivity2.class.getName(), next.getComponent().getClassName());
        InvitationModel m = (InvitationModel) next.getSerializableExtra("MODEL");
        try (Cursor c = home.openOrCreateDatabase("InvitationMakerDB", 0, null)
                .rawQuery("SELECT location FROM InvitationInfo WHERE id = ?", new String[]{m.recordId})) {
            assertTrue(c.moveToFirst());
            assertEquals(m.location, c.getString(0));
        }
        return m;
    }

    /** JPEG keeps a colour only approximately. */
    static void assertNear(int expected, int actual) {
        // Each of red, green and blue may differ by up to 8, so an expected green of 255 accepts
        // 247 to 255. Alpha is not compared.
        assertEquals(Color.red(expected), Color.red(actual), 8);
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
    }

    /** Opens the templates screen, its only category and taps the first template of the dialog. */
    void pickTemplate(String image) throws Exception {
        String sheet = AppFlow.png("sheet.png", Color.GRAY);
        Map<String, Object> doc = new HashMap<>();
        // A single image, so the category dialog lists exactly one template, at position 0.
        doc.put("images", Arrays.asList(image));
        doc.put("sprite", "file://" + sheet);
        // One sprite frame covering the sheet from 0,0 at 40 by 60.
        doc.put("sprite_metadata", "{\"frames\": [{\"frame\": {\"x\": 0, \"y\": 0, \"w\": 40, \"h\": 60}}]}");
        FirebaseFirestore.getInstance().collection("templates").document("Birthday").set(doc);
        start();
        home.findViewById(R.id.home_templates).performClick();
        AppFlow.settle();
        RecyclerView categories = home.findViewById(R.id.templates_category_rcv);
        AppFlow.layout(categories);
        ((TemplateAdapter2.TemplateViewHolder) categories.findViewHolderForAdapterPosition(0)).textView.performClick();
        AppFlow.settle();
        RecyclerView templates = ((TemplateCategoryDialog) ShadowDialog.getLatestDialog()).templateList;
        AppFlow.layout(templates);
        ((TemplateAdapter.TemplateViewHolder) templates.findViewHolderForAdapterPosition(0)).image.performClick();
        AppFlow.settle();
    }

    @Test
    public void templateOpensEditorOnDownloadedPicture() throws Exception {
        String picture = AppFlow.png("template.png", Color.BLUE);
        pickTemplate("file://" + picture);
        InvitationModel m = editorModel();
        // The editor's background file must equal the template file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(picture).toPath()), Files.readAllBytes(new File(m.location).toPath()));
    }

    @Test
    public void failedTemplateDownloadOpensNothing() throws Exception {
        // A file URI that names no file makes the download fail.
        pickTemplate("file:///missing/template.png");
        assertEquals(home.getString(R.string.error_occured), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        try (Cursor c = home.openOrCreateDatabase("InvitationMakerDB", 0, null).rawQuery("SELECT * FROM InvitationInfo", null)) {
            // A failed download must leave no InvitationInfo row behind.
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void galleryPhotoOpensEditorOnThatPhoto() throws Exception {
        String photo = AppFlow.png("photo.png", Color.RED);
        start();
        home.findViewById(R.id.home_gallery).performClick();
        // The home gallery entry is read from the plain started-activity queue, not the for-result
        // one.
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
        AppFlow.settle();
        Bitmap b = BitmapFactory.decodeFile(editorModel().location);
        // The editor's picture is expected to be 40 by 60, and (20, 30) is its centre.
        assertEquals(40, b.getWidth());
        assertEquals(60, b.getHeight());
        assertNear(Color.RED, b.getPixel(20, 30));
    }

    @Test
    public void plainColourOpensEditorOnPictureOfThatColour() {
        start();
        home.onColorSelected(Color.GREEN);
        AppFlow.settle();
        Bitmap b = BitmapFactory.decodeFile(editorModel().location);
        // 1500 pixels wide, so x = 750 is the horizontal middle of the sampled point.
        assertEquals(1500, b.getWidth());
        assertNear(Color.GREEN, b.getPixel(750, 1000));
    }
}
