/*
 * Robolectric tests that drive the ready-made card editor from start to finish. Each test except
 * the unreadable-card one opens the editor through openCard, with a card JSON made of a remote
 * background, a picture overlay and a bold text overlay. It then clicks views, menu items and
 * dialogs and checks the sticker view, the written files, the database and the started intents.
 * setUp runs AppFlow.reset and writes two PNG files before every test. After each action
 * AppFlow.settle is called so queued work can finish before anything is asserted. The tests also
 * read editor fields directly, such as designLoaded, stickerView, locked and loadingDialog.
 */
package thank.you.greetings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.callbacks.TextConfirmClickListener;
import app.dialog.ReorderDialog;
import app.invitation.model.TemplateItem;
import wedding.card.maker.activity.DesignCompleteActivity;
import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity2;
import wedding.card.maker.sticker.ImageSticker;
import wedding.card.maker.sticker.Sticker;
import wedding.card.maker.sticker.TextSticker;

/** Ready-made editor GreetingsMakerReadyMadeActivity2: open, add text, save, share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadyMadeEditorTest {
    /**
     * Matrix entries shared by both overlays. Entry "5" is a %d placeholder filled through
     * String.format, with 10 for the picture and 60 for the text, so the two overlays get
     * different values there.
     */
    private static final String M = "\"0\":\"1\",\"1\":\"0\",\"2\":\"10\",\"3\":\"0\",\"4\":\"1\",\"5\":\"%d\",\"6\":\"0\",\"7\":\"0\",\"8\":\"1\",\"isflipped\":\"false\"";
    /**
     * Absolute paths returned by AppFlow.png, rebuilt before every test and compared later against
     * sticker sources and database rows.
     */
    private String background, picture;

    @Before
    public void setUp() throws Exception {
        AppFlow.reset();
        // The background and the picture get different colours, blue and red, so they are two
        // distinct files.
        background = AppFlow.png("card_bg.png", Color.BLUE);
        picture = AppFlow.png("card_pic.png", Color.RED);
    }

    /** Starts the editor with a card holding a picture and a text overlay, and waits for the overlays. */
    private GreetingsMakerReadyMadeActivity2 openCard() {
        // The picture overlay comes before the text overlay, so getStickers() holds the
        // ImageSticker at index 0 and the TextSticker at index 1, which is the order the tests
        // index by. The opacity of 200 and the bold flag are asserted in
        // opensCardWithTextAndPictureOverlay.
        String json = "{\"main\":{\"main_type\":\"main_type_remote\",\"main_remote_uri\":\"" + background + "\"},\"overlays\":["
                + "{\"overlay_type\":\"overlay_type_sticker\",\"overlay_remote_uri\":\"" + picture + "\",\"overlay_opacity\":\"200\"," + String.format(M, 10) + "},"
                + "{\"overlay_type\":\"overlay_type_text\",\"overlay_text\":\"Hello\",\"overlay_color\":\"-16777216\",\"overlay_font\":\"adeliciascriptrough.ttf\","
                + "\"overlay_bold\":\"true\",\"overlay_italic\":\"false\",\"overlay_underline\":\"false\",\"overlay_strike_through\":\"false\","
                + "\"overlay_fill_stroke\":\"false\",\"overlay_neon_enabled\":\"false\",\"overlay_neon_color\":\"0\",\"overlay_neon_radius\":\"0\","
                + "\"overlay_text_size\":\"20\"," + String.format(M, 60) + "}]}";
        // The card reaches the editor as a TemplateItem under the "MODEL" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreetingsMakerReadyMadeActivity2.class)
                .putExtra("MODEL", new TemplateItem("thumb", json, "Thank You"));
        GreetingsMakerReadyMadeActivity2 a = Robolectric.buildActivity(GreetingsMakerReadyMadeActivity2.class, intent).setup().get();
        // The overlays load asynchronously, so this settles up to 50 times and stops as soon as
        // designLoaded turns true. If loading never finishes, the assertion fails here rather than
        // letting later steps run on a half-built card.
        for (int i = 0; i < 50 && !a.designLoaded; i++) AppFlow.settle();
        assertTrue("overlays never loaded", a.designLoaded);
        return a;
    }

    @Test
    public void opensCardWithTextAndPictureOverlay() {
        GreetingsMakerReadyMadeActivity2 a = openCard();
        assertNotNull(a.imageView.getDrawable());
        // There is one sticker per overlay in the JSON, and the picture keeps its remote path as
        // its source.
        assertEquals(2, a.stickerView.getStickerCount());
        Sticker pic = a.stickerView.getStickers().get(0);
        assertTrue(pic instanceof ImageSticker);
        assertEquals(picture, pic.source);
        assertEquals(200, ((ImageSticker) pic).opacity);
        TextSticker text = (TextSticker) a.stickerView.getStickers().get(1);
        assertEquals("Hello", text.text);
        assertTrue(text.bold);
        // Loading must leave no sticker selected.
        assertEquals(null, a.stickerView.getCurrentSticker());
    }

    @Test
    public void addedTextAppears() {
        GreetingsMakerReadyMadeActivity2 a = openCard();
        // The add-text button opens an AlertDialog, and the sticker view must stay locked while
        // the dialog is open.
        a.findViewById(R.id.add_component_text).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(a.stickerView.locked);
        ((EditText) d.findViewById(R.id.dialog_edit_text)).setText("Thank you!");
        d.findViewById(R.id.txt_dialog_add_txt_ok).performClick();
        // Settling lets the work queued by the OK click run. The new sticker is appended after the
        // two loaded ones, so it sits at index 2.
        AppFlow.settle();
        assertEquals(3, a.stickerView.getStickerCount());
        assertEquals("Thank you!", ((TextSticker) a.stickerView.getStickers().get(2)).text);
        // The lock has to be released once OK has closed the dialog.
        assertTrue("icons come back once the dialog closes", !a.stickerView.locked);
    }

    @Test
    public void textPanelWithShadowControlsLeavesTheCanvasAsLarge() {
        GreetingsMakerReadyMadeActivity2 a = openCard();
        // The canvas size is taken before any text panel is open, to compare with later.
        int[] before = {a.stickerView.getWidth(), a.stickerView.getHeight()};
        // A down and an up event at the text sticker's mapped centre, with the same timestamp,
        // form a tap that is meant to select that sticker so its formatting controls, including
        // the glow button, can be clicked.
        float[] c = a.stickerView.getStickers().get(1).getMappedCenter();
        long t = SystemClock.uptimeMillis();
        a.stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
        a.stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, c[0], c[1], 0));
        AppFlow.settle();
        a.findViewById(R.id.format_text_glow).performClick();
        AppFlow.settle();
        // Opening the glow controls must not shrink the canvas: both width and height must match
        // the earlier values.
        assertArrayEquals(before, new int[]{a.stickerView.getWidth(), a.stickerView.getHeight()});
    }

    @Test
    public void saveWritesPictureAndOpensDesignComplete() throws Exception {
        GreetingsMakerReadyMadeActivity2 a = openCard();
        // The save menu item opens the rename fragment tagged "rename greetings", where the typed
        // label becomes the file name prefix. For example, "my card" gives a name that starts with
        // "my_card_" and ends with ".jpg".
        shadowOf(a).clickMenuItem(R.id.greetings_maker_save);
        AppFlow.settle();
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("rename greetings");
        ((EditText) f.getView().findViewById(R.id.edit_label_alarm_bottom_modal)).setText("my card");
        f.getView().findViewById(R.id.btn_save_label_alarm).performClick();
        // The loading dialog must already be showing when the click returns, so the save goes on
        // after the click handler has finished.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue("the loading dialog is up when the click returns", loading.isShowing());
        // This waits up to 50 settle rounds until an activity start is queued, which marks the end
        // of the save.
        for (int i = 0; i < 50 && shadowOf(a).peekNextStartedActivity() == null; i++) AppFlow.settle();
        // Once the save is done, the loading dialog is gone and the stickers are unlocked.
        assertTrue(!loading.isShowing() && !a.stickerView.locked);
        String[] files = new File(a.getFilesDir(), "thumbnails").list();
        assertEquals(1, files.length);
        assertTrue(files[0], files[0].startsWith("my_card_") && files[0].endsWith(".jpg"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DesignCompleteActivity.class.getName(), next.getComponent().getClassName());
        // The saved JPEG is decoded with ImageIO so its size can be compared with the bitmap that
        // DesignCompleteActivity shows when started with the same intent.
        BufferedImage saved = ImageIO.read(new File(new File(a.getFilesDir(), "thumbnails"), files[0]));
        DesignCompleteActivity complete = Robolectric.buildActivity(DesignCompleteActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) complete.findViewById(R.id.design_complete_image)).getDrawable()).getBitmap();
        assertEquals(saved.getWidth(), shown.getWidth());
        assertEquals(saved.getHeight(), shown.getHeight());
    }

    @Test
    public void textConfirmListenerPutsItsTextStickerOnTheCanvas() {
        GreetingsMakerReadyMadeActivity2 a = openCard();
        a.findViewById(R.id.add_component_text).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        TextInputEditText input = d.findViewById(R.id.dialog_edit_text);
        View ok = d.findViewById(R.id.txt_dialog_add_txt_ok);
        // The dialog's own OK handler is replaced by a fresh TextConfirmClickListener built on the
        // same activity, input and dialog. The sticker added below therefore comes from that
        // listener alone.
        ok.setOnClickListener(new TextConfirmClickListener(a, input, d));
        input.setText("With thanks");
        ok.performClick();
        AppFlow.settle();
        assertEquals(3, a.stickerView.getStickerCount());
        assertEquals("With thanks", ((TextSticker) a.stickerView.getStickers().get(2)).text);
    }

    @Test
    public void shareSendsImageIntent() {
        GreetingsMakerReadyMadeActivity2 a = openCard();
        shadowOf(a).clickMenuItem(R.id.greetings_maker_share);
        AppFlow.settle();
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(new File(a.getFilesDir(), "thumbnails").list().length == 1);
        assertTrue(!a.stickerView.locked);
    }

    @Test
    public void unreadableCardClosesTheLoadingDialog() {
        // "{}" carries neither a main entry nor any overlays. After a single settle the loading
        // dialog must still be closed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreetingsMakerReadyMadeActivity2.class)
                .putExtra("MODEL", new TemplateItem("thumb", "{}", "Thank You"));
        GreetingsMakerReadyMadeActivity2 a = Robolectric.buildActivity(GreetingsMakerReadyMadeActivity2.class, intent).setup().get();
        AppFlow.settle();
        assertTrue(!a.loadingDialog.isShowing());
    }

    @Test
    public void pickedPictureIsCopied() {
        GreetingsMakerReadyMadeActivity2 a = openCard();
        // The editor receives the red picture's file URI under DEFAULT_CODE and RESULT_OK, as a
        // picker would return it. The new sticker becomes the current one.
        a.onActivityResult(GreetingsMakerReadyMadeActivity2.DEFAULT_CODE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
        // Indices 4 and 5 of the mapped corners are used as one x, y point. A tap there is
        // expected to copy the current sticker, raising the count from 3 to 4.
        float[] k = a.stickerView.getCurrentSticker().getMappedCorners();
        long t = SystemClock.uptimeMillis();
        a.stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, k[4], k[5], 0));
        a.stickerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, k[4], k[5], 0));
        assertEquals(4, a.stickerView.getStickerCount());
    }

    @Test
    public void pickedFrameIsAddedAndRecorded() {
        GreetingsMakerReadyMadeActivity2 a = openCard();
        // The test names the third argument "ignored". The frame sticker is appended at index 2
        // with the frame overlay type.
        a.onStickerSelected("http://host/frame.png", picture, "ignored");
        Sticker frame = a.stickerView.getStickers().get(2);
        assertEquals("overlay_type_frame", frame.overlayType);
        // StickersInfo must hold exactly one row for the remote URI, mapping it to the local path
        // and to the category "frames".
        Cursor c = a.openOrCreateDatabase("InvitationMakerDB", 0, null)
                .rawQuery("SELECT localuri, category FROM StickersInfo WHERE remoteuri = ?", new String[]{"http://host/frame.png"});
        assertTrue(c.moveToNext());
        assertEquals(picture, c.getString(0));
        assertEquals("frames", c.getString(1));
        assertTrue(!c.moveToNext());
    }

    @Test
    public void layersListTheStickersAndLockOne() {
        GreetingsMakerReadyMadeActivity2 a = openCard();
        // The stack menu item opens a ReorderDialog with one item per sticker.
        shadowOf(a).clickMenuItem(R.id.greetings_maker_stack);
        ReorderDialog d = (ReorderDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, d.items.size());
        // The RecyclerView has to be laid out so that findViewHolderForAdapterPosition returns a
        // holder.
        AppFlow.layout(d.recyclerView);
        d.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_reorder_lock).performClick();
        // Rows are listed in reverse of the sticker order. Locking row 0 therefore locks the
        // sticker at index 1, the text, and leaves the picture unlocked.
        assertTrue("row 0 is the top sticker", a.stickerView.getStickers().get(1).locked);
        assertTrue(!a.stickerView.getStickers().get(0).locked);
    }
}
