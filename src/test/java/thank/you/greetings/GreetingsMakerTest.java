/*
 * Robolectric tests that drive GreetingsMakerActivity end to end. Each test writes a design row
 * into the app's SQLite database, using PNG files it generates, then starts the activity on that
 * row and pumps the main looper until the asynchronous load finishes. Touches go straight to the
 * sticker view, and menu items and dialog buttons are clicked. The test then checks both the live
 * stickers and the overlays JSON saved back under row id "7". The field a is set only by start, so
 * every test calls open or start before touching it.
 */
package thank.you.greetings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ReorderDialog;
import app.invitation.ui.FormatTextFragment;
import app.invitation.model.GreetingsTemplate;
import app.invitation.model.InvitationModel;
import app.invitation.model.StickerInfo;
import app.resources.FontTable;
import app.resources.StoragePaths;
import wedding.card.maker.activity.GreetingsMakerActivity;
import wedding.card.maker.sticker.DrawableSticker;
import wedding.card.maker.sticker.Sticker;
import wedding.card.maker.sticker.TextSticker;

/** The editor GreetingsMakerActivity on its canvas sticker engine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GreetingsMakerTest {
    /**
     * Application context of the test app; the generated PNGs and the database live under it.
     */
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Null until start builds the activity; each test gets a fresh instance.
     */
    GreetingsMakerActivity a;

    /**
     * Writes a solid w by h PNG at quality 100 into the files directory and returns its absolute
     * path; reusing a name such as st.png overwrites the earlier file.
     */
    String png(String name, int w, int h, int color) throws Exception {
        File f = new File(ctx.getFilesDir(), name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f.getAbsolutePath();
    }

    /**
     * The nine floats are a 3x3 matrix in Android Matrix order: identity scale with translation x
     * on both axes, so x = 100 places the overlay at (100, 100). Tests later read entry 0 as x
     * scale and entry 2 as x translation.
     */
    static StickerInfo overlay(String type, String uri, String text, float x, String color, String font) {
        return new StickerInfo(type, uri, text, new float[]{1, 0, x, 0, 1, x, 0, 0, 1}, "false", color, font,
                "false", "false", "false", "false", "false", "false", "0", "0", "255", "0", "20");
    }

    /** Saves a design (blue picture, red sticker, optional text) as MainActivity does and opens it. */
    void open(boolean withText) throws Exception {
        // The sticker is a 100 by 100 red square, so it never looks white to hasWhite.
        open(withText, png("st.png", 100, 100, Color.RED));
    }

    /**
     * The background is 400 by 300, giving the 4:3 ratio that the save test checks.
     */
    void open(boolean withText, String sticker) throws Exception {
        start(withText, png("bg.png", 400, 300, Color.BLUE), sticker);
        // Polls up to 100 times with 50 ms sleeps, about five seconds in all. The sleep lets work
        // off the main thread progress, and idle runs whatever it posted back, until designLoaded
        // turns true.
        for (int i = 0; i < 100 && !a.designLoaded; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(a.designLoaded);
    }

    /** Saves a design on the picture {@code bg} and starts the editor on it. */
    void start(boolean withText, String bg, String sticker) throws Exception {
        // Both tables are created if absent, so the save below can rely on them on a fresh test
        // database.
        SQLiteDatabase db = ctx.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE, null);
        db.execSQL("create table if not exists InvitationInfo(id varchar(30), name varchar(255), location varchar(2048),"
                + " json text, HOUR VARCHAR(2), MINUTE VARCHAR(2), DAY VARCHAR(2), MONTH VARCHAR(2), YEAR VARCHAR(4),"
                + " enabled VARCHAR(1), thumbnail VARCHAR(1024));");
        db.execSQL("CREATE TABLE IF NOT EXISTS StickersInfo(remoteuri varchar(8192), localuri varchar(8192), category varchar(1024))");
        db.close();
        // Overlays are added in order: the picture sticker at offset 100, then optionally black
        // text at offset 10. That order is the index order the tests read back.
        GreetingsTemplate t = new GreetingsTemplate();
        t.mainType = "main_type_uri";
        t.mainUri = bg;
        t.stickers.add(overlay("overlay_type_sticker", sticker, "x", 100, "0", ""));
        if (withText) {
            t.stickers.add(overlay("overlay_type_text", "", "Hello", 10, "" + Color.BLACK, FontTable.fonts[0].label));
        }
        // Id "7" is the key that saved() reloads; the date fields are fixed values.
        InvitationModel model = new InvitationModel("7", "card", bg, 0, 0, false, 1, 1, 2026, t.toJson(), "");
        model.save(ctx);
        Intent intent = new Intent(ctx, GreetingsMakerActivity.class).putExtra("MODEL", model);
        // setup runs the activity through create, start and resume with the model passed as the
        // MODEL extra.
        a = Robolectric.buildActivity(GreetingsMakerActivity.class, intent).setup().get();
    }

    /** The overlays of the design as saved in the database. */
    JSONArray saved() throws Exception {
        // Only the id matters here; load fills designJson from the stored row with id "7".
        InvitationModel row = new InvitationModel("7", null, null, 0, 0, false, 0, 0, 0, null, null);
        row.load(ctx);
        return new JSONObject(row.designJson).getJSONArray("overlays");
    }

    float value(int overlay, int key) throws Exception {
        // Each overlay object holds its matrix entries as strings under the keys "0" to "8", so
        // value(0, 2) is the first overlay's x translation.
        return Float.parseFloat(saved().getJSONObject(overlay).getString("" + key));
    }

    /**
     * Down, one move and up all share a single timestamp. Passing equal from and to points gives a
     * plain tap, which is how the corner icons are pressed. The final idle lets any posted save
     * finish before assertions run.
     */
    void tap(float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        a.stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
        a.stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void opensDesignWithPictureAndText() throws Exception {
        open(true);
        assertNotNull(a.previewImage.getDrawable());
        assertEquals(2, a.stickerView.getStickerCount());
        assertTrue(a.stickerView.getStickers().get(0) instanceof DrawableSticker);
        assertEquals("Hello", ((TextSticker) a.stickerView.getStickers().get(1)).text);
    }

    @Test
    public void missingPictureClosesTheLoadingDialog() throws Exception {
        // No file exists at gone.png and the sticker path is empty, so the load cannot succeed;
        // the test only requires the loading dialog to be gone afterwards.
        start(false, new File(ctx.getFilesDir(), "gone.png").getPath(), "");
        AppFlow.settle();
        assertFalse(a.loadingDialog.isShowing());
    }

    @Test
    public void stickerDraggedScaledFlippedCopiedDeletedEachSaved() throws Exception {
        open(true);
        DrawableSticker s = (DrawableSticker) a.stickerView.getStickers().get(0);
        // Saved x translation before the drag, used as the baseline.
        float x = value(0, 2);
        float[] c = s.getMappedCenter();
        // Dragging the centre by (40, 30) must add 40 to the saved x translation, within half a
        // pixel.
        tap(c[0], c[1], c[0] + 40, c[1] + 30);
        assertEquals(x + 40, value(0, 2), 0.5);

        float scale = value(0, 0);
        float[] k = s.getMappedCorners();
        c = s.getMappedCenter();
        // The corner at k[6], k[7] is dragged to a point twice as far from the centre. For
        // example, a corner 50 px from the centre ends up 100 px away, so the saved scale must
        // double.
        tap(k[6], k[7], c[0] + (k[6] - c[0]) * 2, c[1] + (k[7] - c[1]) * 2);
        assertEquals(scale * 2, value(0, 0), 0.05);

        k = s.getMappedCorners();
        // A tap on the corner at k[2], k[3] flips the sticker, and the flip shows in the saved x
        // scale as a negative value.
        tap(k[2], k[3], k[2], k[3]);
        assertTrue(s.flipped);
        assertEquals(-scale * 2, value(0, 0), 0.05);

        k = s.getMappedCorners();
        // A tap on the corner at k[4], k[5] adds a copy, and the copy is also written to the
        // database.
        tap(k[4], k[5], k[4], k[5]);
        assertEquals(3, a.stickerView.getStickerCount());
        assertEquals(3, saved().length());

        // The copy becomes the current sticker; tapping its first corner removes it from both the
        // view and the saved overlays.
        Sticker copy = a.stickerView.getCurrentSticker();
        k = copy.getMappedCorners();
        tap(k[0], k[1], k[0], k[1]);
        assertEquals(2, a.stickerView.getStickerCount());
        assertEquals(2, saved().length());
    }

    @Test
    public void saveWritesPictureWithoutIcons() throws Exception {
        open(false);
        float[] c = a.stickerView.getStickers().get(0).getMappedCenter();
        // The tap on the centre selects the sticker, so it is drawn with its selection
        // decorations.
        tap(c[0], c[1], c[0], c[1]);
        assertNotNull(a.stickerView.getCurrentSticker());
        // On screen the selected sticker has its white border and icons.
        Bitmap screen = Bitmap.createBitmap(a.stickerView.getWidth(), a.stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        a.stickerView.draw(new Canvas(screen));
        assertTrue(hasWhite(screen));

        shadowOf(a).clickMenuItem(R.id.greetings_maker_save);
        shadowOf(getMainLooper()).idle();
        // The save menu item opens the rename dialog under this tag; confirming it starts the
        // export.
        DialogFragment rename = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("rename greetings");
        ((EditText) rename.getDialog().findViewById(R.id.edit_label_alarm_bottom_modal)).setText("my card");
        rename.getDialog().findViewById(R.id.btn_save_label_alarm).performClick();
        // Polls until the export records a non-empty thumbnail path.
        for (int i = 0; i < 100 && (a.designModel.thumbnail == null || a.designModel.thumbnail.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idle();
        Bitmap out = BitmapFactory.decodeFile(a.designModel.thumbnail);
        assertNotNull(out);
        // Checks the 4:3 shape of the 400 by 300 background: 3w and 4h may differ by at most 8,
        // for example 400 by 300 gives 1200 against 1200.
        assertEquals(3 * out.getWidth(), 4 * out.getHeight(), 8);
        // The exported picture must hold no light pixels, so border and icons are left out of it,
        // and the canvas is unlocked again afterwards.
        assertFalse(hasWhite(out));
        assertFalse(a.stickerView.locked);
    }

    @Test
    public void addTextLocksCanvasUntilDoneAndSavesText() throws Exception {
        open(false);
        a.addText();
        shadowOf(getMainLooper()).idle();
        DrawableSticker s = (DrawableSticker) a.stickerView.getStickers().get(0);
        float[] c = s.getMappedCenter();
        // While the text dialog is open the canvas is locked: a drag moves nothing.
        tap(c[0], c[1], c[0] + 40, c[1]);
        // The x of the centre is unchanged, showing the drag was ignored while the dialog was
        // open.
        assertEquals(c[0], s.getMappedCenter()[0], 0.01);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_edit_text)).setText("Added");
        d.findViewById(R.id.txt_dialog_add_txt_ok).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(a.stickerView.locked);
        assertEquals("Added", ((TextSticker) a.stickerView.getCurrentSticker()).text);
        // The new text is the second overlay, after the picture, and its string is stored under
        // overlay_text.
        assertEquals("Added", saved().getJSONObject(1).getString("overlay_text"));
    }

    @Test
    public void addedTextIsSelectedWithItsFormatPanelOpen() throws Exception {
        open(false);
        a.findViewById(R.id.add_component_text).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_edit_text)).setText("New");
        d.findViewById(R.id.txt_dialog_add_txt_ok).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("New", ((TextSticker) a.stickerView.getCurrentSticker()).text);
        // The format panel is expected in the greetings_maker_base container right after the text
        // is confirmed.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.greetings_maker_base) instanceof FormatTextFragment);
    }

    @Test
    public void textPanelWithShadowControlsLeavesThePictureAndTheCanvasInPlace() throws Exception {
        open(true);
        // Top and height of the picture and height of the canvas, recorded before the panel opens
        // and compared after.
        int[] before = {a.previewImage.getTop(), a.previewImage.getHeight(), a.stickerView.getHeight()};
        float[] c = a.stickerView.getStickers().get(1).getMappedCenter();
        // Tapping the text sticker, the second one, selects it before the glow control is pressed.
        tap(c[0], c[1], c[0], c[1]);
        a.findViewById(R.id.format_text_glow).performClick();
        AppFlow.settle();
        assertArrayEquals(before, new int[]{a.previewImage.getTop(), a.previewImage.getHeight(), a.stickerView.getHeight()});
    }

    @Test
    public void layersListShowsEveryStickerTopFirst() throws Exception {
        open(true);
        shadowOf(a).clickMenuItem(R.id.greetings_maker_stack);
        shadowOf(getMainLooper()).idle();
        ReorderDialog layers = (ReorderDialog) ShadowDialog.getLatestDialog();
        // One entry per sticker: the first entry is expected locked and the second to carry a
        // bitmap.
        assertEquals(2, layers.items.size());
        assertTrue(layers.items.get(0).locked);
        assertNotNull(layers.items.get(1).bitmap);
    }

    @Test
    public void overlayWithAMissingPictureIsSkippedAndTheLaterTextStillLoads() throws Exception {
        open(true, new File(ctx.getFilesDir(), "gone.png").getAbsolutePath());
        // The picture overlay is skipped, so the text becomes the only sticker, and an error toast
        // is shown.
        assertEquals(1, a.stickerView.getStickerCount());
        assertEquals("Hello", ((TextSticker) a.stickerView.getStickers().get(0)).text);
        assertEquals(ctx.getString(R.string.error_occured), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedWriteOnSaveOrShareShowsFailureAndRecordsNoMissingFile() throws Exception {
        open(false);
        // a file where the pictures and thumbnails folders should be: the picture cannot be written
        File pictures = new File(StoragePaths.picturesDir);
        File thumbnails = new File(ctx.getFilesDir(), "thumbnails");
        // The parent folder is created so createNewFile below can succeed.
        pictures.getParentFile().mkdirs();
        // Existing folders are emptied first because File.delete fails on a non-empty directory;
        // only one level of files is removed.
        for (File dir : new File[]{pictures, thumbnails}) {
            File[] saved = dir.listFiles();
            for (int i = 0; saved != null && i < saved.length; i++) saved[i].delete();
            dir.delete();
        }
        try {
            // Plain files now sit where both folders belong, so writing the picture or thumbnail
            // fails.
            assertTrue(pictures.createNewFile() && thumbnails.createNewFile());
            shadowOf(a).clickMenuItem(R.id.greetings_maker_save);
            shadowOf(getMainLooper()).idle();
            DialogFragment rename = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("rename greetings");
            ((EditText) rename.getDialog().findViewById(R.id.edit_label_alarm_bottom_modal)).setText("my card");
            rename.getDialog().findViewById(R.id.btn_save_label_alarm).performClick();
            // Waits for the first toast, the save failure.
            for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            assertEquals(ctx.getString(R.string.failed_to_save), ShadowToast.getTextOfLatestToast());
            // The failed save leaves the thumbnail path empty rather than pointing at a file that
            // does not exist.
            assertEquals("", a.designModel.thumbnail);

            shadowOf(a).clickMenuItem(R.id.greetings_maker_share);
            // Waits until a second toast appears after the share.
            for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 1; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            assertEquals(ctx.getString(R.string.failed_to_save), ShadowToast.getTextOfLatestToast());
            assertEquals("", a.designModel.thumbnail);
            // No share activity is started after the failure, and the canvas is unlocked again.
            assertNull(shadowOf(a).getNextStartedActivity());
            assertFalse(a.stickerView.locked);
        } finally {
            // The blocking files are removed so later tests can create the folders.
            pictures.delete();
            thumbnails.delete();
        }
    }

    /** True when a pixel is light (the border and icon glyphs are white; picture and sticker are blue and red). */
    static boolean hasWhite(Bitmap b) {
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                // Only the green channel is tested. Blue (0,0,255) and red (255,0,0) have green 0,
                // while white has 255, so a threshold of 60 separates them. The scan stops at the
                // first match.
                if (Color.green(b.getPixel(x, y)) > 60) return true;
            }
        }
        return false;
    }
}
