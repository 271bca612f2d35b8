/*
 * Robolectric tests, with native graphics, of the design editor GreetingsMakerActivity2. setUp
 * writes a 400 × 300 white background, stores a design holding one "Hello" text sticker as a row
 * of the InvitationInfo SQLite table, and opens the editor with that model as its "MODEL" extra.
 * design replaces it with a 900 × 1200 background and chosen stickers. The tests press views,
 * dispatch touch events straight to views, pick menu items and find dialogs by tag or as the
 * latest one. settle lets loading and saving finish. saved() reads back the JSON the editor stored
 * in its row, and several tests reopen the design in a second editor to check what persisted.
 */
package thank.you.greetings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ColorPickerDialog2;
import app.dialog.ReorderDialog;
import app.invitation.model.InvitationModel;
import app.resources.FontTable;
import app.sticker.view.PlainStickerView;
import app.sticker.view.StickerComponent;
import app.sticker.view.StickerProject;
import app.sticker.view.StickerView2;
import app.sticker.view.TextSticker2;
import wedding.card.maker.activity.DesignCompleteActivity;
import wedding.card.maker.activity.GreetingsMakerActivity2;
import wedding.card.maker.activity.PremiumActivity;

/** The editor GreetingsMakerActivity2: open, text, move, layers, save, share, watermark. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorTest {
    Context ctx;
    InvitationModel model;
    /**
     * Replaced by each call to design, so the helpers always act on the latest editor opened.
     */
    GreetingsMakerActivity2 editor;

    /**
     * Each round sleeps 20 ms for worker threads and advances the looper clock by 50 ms. Twenty
     * rounds give about 400 ms of real time and 1 s of looper time, so posts delayed by up to a
     * second also run.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * A black text component in the bundled font arbutusslabregular.ttf. x and y are percentages
     * of the canvas: with x = 10 the sticker lands at a tenth of the frame width, as
     * opensBackgroundAndTextSticker checks.
     */
    static StickerComponent text(String s, float x, float y) {
        return new StickerComponent(x, y, 60, 20, 1, false, 1f, 0f, s, Color.BLACK, "arbutusslabregular.ttf",
                false, false, false, false, false, false, 0, 0, "", 0);
    }

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = ctx.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE, null);
        // Creates the table with typed columns if it is absent, so model.save has a row to write
        // and saved() has one to read.
        db.execSQL("create table if not exists InvitationInfo(   id varchar(30),   name varchar(255),"
                + "   location varchar(2048),   json text,   HOUR VARCHAR(2),   MINUTE VARCHAR(2),   DAY VARCHAR(2),"
                + "   MONTH VARCHAR(2),   YEAR VARCHAR(4),   enabled VARCHAR(1),   thumbnail VARCHAR(1024));");
        // ImageIO builds the picture on the JVM side. The 400 × 300 white PNG serves as both the
        // record's location and the project's background.
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) for (int y = 0; y < 300; y++) img.setRGB(x, y, 0xffffff);
        File bg = new File(ctx.getFilesDir(), "bg.png");
        ImageIO.write(img, "png", bg);
        ArrayList<StickerComponent> comps = new ArrayList<>();
        comps.add(text("Hello", 10, 10));
        model = new InvitationModel("d1", "card", bg.getAbsolutePath(), 0, 0, false, 1, 1, 2026,
                new StickerProject(bg.getAbsolutePath(), comps).toJson(), "");
        model.save(ctx);
        // Every test starts from this editor; design and open replace it.
        editor = open(model);
    }

    GreetingsMakerActivity2 open(InvitationModel m) throws Exception {
        // setup takes the activity through create, start and resume; settle then waits for the
        // background and stickers to load.
        GreetingsMakerActivity2 a = Robolectric.buildActivity(GreetingsMakerActivity2.class,
                new Intent(ctx, GreetingsMakerActivity2.class).putExtra("MODEL", m)).setup().get();
        settle();
        return a;
    }

    /** Writes a w x h picture of one colour and returns its path. */
    String picture(int w, int h, int rgb) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, rgb);
        // The file is named by its size, so two pictures of the same size overwrite each other.
        File f = new File(ctx.getFilesDir(), w + "x" + h + ".png");
        ImageIO.write(img, "png", f);
        return f.getAbsolutePath();
    }

    /** Opens a design with a 900 x 1200 background of one colour and the given stickers. */
    GreetingsMakerActivity2 design(int rgb, StickerComponent... comps) throws Exception {
        String bg = picture(900, 1200, rgb);
        InvitationModel m = new InvitationModel("d2", "tall", bg, 0, 0, false, 1, 1, 2026,
                new StickerProject(bg, new ArrayList<>(Arrays.asList(comps))).toJson(), "");
        m.save(ctx);
        return editor = open(m);
    }

    /** Picks a square red photo in the gallery the editor opens; it becomes a 200dp sticker. */
    PlainStickerView addPhoto() throws Exception {
        editor.findViewById(R.id.add_component_gallery).performClick();
        // The gallery button starts an activity for a result. The test answers it with the file
        // URI of a 50 × 50 red picture, and the new sticker is taken as the last one in the frame.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(picture(50, 50, 0xff0000)))));
        settle();
        return (PlainStickerView) editor.stickerFrame.getStickers().get(editor.stickerFrame.getStickerCount() - 1);
    }

    /** Names the design in the save sheet, saves it and returns the saved picture. */
    BufferedImage save() throws Exception {
        shadowOf(editor).clickMenuItem(R.id.greetings_maker_save);
        settle();
        // The save sheet is a DialogFragment tagged "rename greetings"; its name field and save
        // button are found through its view.
        DialogFragment rename = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("rename greetings");
        ((EditText) rename.getView().findViewById(R.id.edit_label_alarm_bottom_modal)).setText("my card");
        rename.getView().findViewById(R.id.btn_save_label_alarm).performClick();
        // An empty thumbnail path means the picture is not written yet; up to 50 settle rounds,
        // about 50 s of looper time, are allowed before reading the file.
        for (int i = 0; i < 50 && editor.designModel.thumbnail.isEmpty(); i++) settle();
        return ImageIO.read(new File(editor.designModel.thumbnail));
    }

    /** The design's JSON as the editor last saved it in its row. */
    StickerProject saved() {
        Cursor c = ctx.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE, null)
                .rawQuery("select json from InvitationInfo where id = ?", new String[]{editor.designModel.recordId});
        assertTrue(c.moveToNext());
        return StickerProject.fromJson(c.getString(0));
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0. The event goes straight to v,
        // so x and y are in v's own coordinates and no window hit test takes place.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    TextSticker2 sticker(int i) {
        // Index 0 is the bottom sticker; the cast fails if the sticker at i is not a text sticker.
        return (TextSticker2) editor.stickerFrame.getStickers().get(i);
    }

    @Test
    public void opensBackgroundAndTextSticker() {
        BitmapDrawable bg = (BitmapDrawable) editor.greetingsImageView.getDrawable();
        // The width of 400 shows the background bitmap was decoded at full size, not scaled to the
        // screen.
        assertEquals(400, bg.getBitmap().getWidth());
        assertEquals(1, editor.stickerFrame.getStickerCount());
        assertEquals("Hello", sticker(0).text);
        assertEquals(editor.stickerFrame.getWidth() / 10f, sticker(0).getX(), 1f);
        assertFalse(editor.loadingDialog.isShowing());
    }

    @Test
    public void addedTextIsMadeBoldAndGetsAFont() throws Exception {
        editor.findViewById(R.id.add_component_text).performClick();
        // The add-text input is the latest AlertDialog; its OK button adds a sticker with the
        // typed text.
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_edit_text)).setText("Thanks");
        input.findViewById(R.id.txt_dialog_add_txt_ok).performClick();
        settle();
        assertEquals(2, editor.stickerFrame.getStickerCount());
        TextSticker2 added = sticker(1);
        assertEquals("Thanks", added.text);

        // A down in the middle of the sticker selects it and brings up the text format panel that
        // holds the bold and font buttons.
        touch(added, MotionEvent.ACTION_DOWN, added.getWidth() / 2f, added.getHeight() / 2f);
        settle();
        editor.findViewById(R.id.format_text_bold).performClick();
        editor.findViewById(R.id.format_text_font).performClick();
        AlertDialog fonts = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 3 of the list is expected to be FontTable.fonts[3], so the list follows the table's
        // order.
        fonts.getListView().performItemClick(null, 3, 3);
        settle();

        assertTrue(added.bold);
        assertEquals(FontTable.fonts[3].label, added.font);
        // The bold flag and the font are already in the stored JSON, though no save was made, so
        // each format change writes the row.
        StickerComponent stored = saved().components.get(1);
        assertTrue(stored.isBold);
        assertEquals(FontTable.fonts[3].label, stored.font);
        assertEquals("Thanks", stored.text);
        // The font choice leaves the text alone: the edit dialog still offers the sticker's text.
        editor.findViewById(R.id.format_text_edit).performClick();
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_text);
        assertEquals("Thanks", edit.getText().toString());
    }

    @Test
    public void movedStickerIsWhereItWasLeftAfterReopening() throws Exception {
        TextSticker2 s = sticker(0);
        float x0 = s.getX(), y0 = s.getY();
        float cx = s.getWidth() / 2f, cy = s.getHeight() / 2f;
        touch(s, MotionEvent.ACTION_DOWN, cx, cy);
        for (int i = 0; i < 2; i++) {
            // Both moves go to the same point, so the sticker ends 60 and 40 px from its start,
            // not 120 and 80.
            touch(s, MotionEvent.ACTION_MOVE, cx + 60, cy + 40);
            settle();
        }
        assertEquals(x0 + 60, s.getX(), 1f);
        assertEquals(y0 + 40, s.getY(), 1f);

        // Positions are kept as fractions of the canvas.
        GreetingsMakerActivity2 again = open(editor.designModel);
        StickerView2 reopened = again.stickerFrame.getStickers().get(0);
        // The checks compare fractions with a tolerance of 0.005. A sticker at x = 120 on a 600 px
        // frame is 0.2 across, so on a reopened frame of the same width it must lie within 3 px.
        assertEquals(s.getX() / editor.stickerFrame.getWidth(), reopened.getX() / again.stickerFrame.getWidth(), 0.005);
        assertEquals(s.getY() / editor.stickerFrame.getHeight(), reopened.getY() / again.stickerFrame.getHeight(), 0.005);
    }

    @Test
    public void tapOnEmptyCanvasClosesTheFormatPanel() throws Exception {
        TextSticker2 s = sticker(0);
        touch(s, MotionEvent.ACTION_DOWN, s.getWidth() / 2f, s.getHeight() / 2f);
        settle();
        assertNotNull(editor.findViewById(R.id.format_text_bold));
        // An up 2 px from the frame's bottom-left corner falls on no sticker, since "Hello" sits
        // at 10 % and 10 %.
        touch(editor.stickerFrame, MotionEvent.ACTION_UP, 2, editor.stickerFrame.getHeight() - 2);
        settle();
        // Closing the panel removes its views, so findViewById returns null; the add panel is back
        // and no sticker stays selected.
        assertNull(editor.findViewById(R.id.format_text_bold));
        assertNotNull(editor.findViewById(R.id.add_component_text));
        assertFalse(editor.isFinishing());
        assertNull(editor.stickerFrame.getCurrentSticker());
    }

    @Test
    public void draggingALayerRowReordersTheStickers() throws Exception {
        // Calls the editor's add-text method directly instead of pressing the button.
        editor.addText();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_edit_text)).setText("Top");
        input.findViewById(R.id.txt_dialog_add_txt_ok).performClick();
        settle();
        shadowOf(editor).clickMenuItem(R.id.greetings_maker_stack);
        settle();
        ReorderDialog layers = (ReorderDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = layers.recyclerView;
        // The layers list is not attached to a measured window; an exact 600 × 1200 measure and
        // layout create the row holders used below.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        View handle = ((adapter.ReorderAdapter.ReorderViewHolder) list.findViewHolderForAdapterPosition(0)).dragView;
        // The handle's centre in list coordinates is the row's offset plus the handle's offset
        // inside the row plus half its size.
        float hx = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float hy = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, hx, hy);
        // The move of 1.2 row heights, sent twice, carries row 0 past row 1.
        touch(list, MotionEvent.ACTION_MOVE, hx, hy + row.getHeight() * 1.2f);
        touch(list, MotionEvent.ACTION_MOVE, hx, hy + row.getHeight() * 1.2f);
        settle();

        // Row 0 (the top-most sticker, "Top") went below row 1: "Top" is now the bottom sticker.
        assertEquals("Top", sticker(0).text);
        assertEquals("Hello", sticker(1).text);
        assertEquals("Top", saved().components.get(0).text);
    }

    @Test
    public void saveWritesBackgroundSizedPictureWithTheTextAndOpensDesignComplete() throws Exception {
        // The save steps are spelled out here instead of calling save(), because the test checks
        // the activity that saving starts.
        shadowOf(editor).clickMenuItem(R.id.greetings_maker_save);
        settle();
        DialogFragment rename = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("rename greetings");
        ((EditText) rename.getView().findViewById(R.id.edit_label_alarm_bottom_modal)).setText("my card");
        rename.getView().findViewById(R.id.btn_save_label_alarm).performClick();
        settle();

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(DesignCompleteActivity.class.getName(), next.getComponent().getClassName());
        InvitationModel done = (InvitationModel) next.getSerializableExtra("MODEL");
        BufferedImage jpeg = ImageIO.read(new File(done.thumbnail));
        // The saved JPEG has the background's 400 × 300 size, not the size of the on-screen
        // canvas.
        assertEquals(400, jpeg.getWidth());
        assertEquals(300, jpeg.getHeight());
        int dark = 0;
        // Counts pixels in x 40–279 and y 30–89 whose blue channel is below 100. The white
        // background has 255 there, so only the black "Hello" at 10 % (x 40, y 30 on 400 × 300)
        // can make more than 50 dark pixels.
        for (int x = 40; x < 280; x++) for (int y = 30; y < 90; y++) if ((jpeg.getRGB(x, y) & 0xff) < 100) dark++;
        assertTrue("text drawn: " + dark, dark > 50);

        // The finished screen is built from the same intent, so it shows the picture that was just
        // written.
        DesignCompleteActivity complete = Robolectric.buildActivity(DesignCompleteActivity.class, next).setup().get();
        ImageView shown = complete.findViewById(R.id.design_complete_image);
        assertEquals(400, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void failedWriteIsReportedAndOpensNothing() throws Exception {
        // a file where the thumbnails folder should be: the picture cannot be written
        File thumbnails = new File(editor.getFilesDir(), "thumbnails");
        // Empties and deletes the thumbnails folder, then puts a plain file under that name, so
        // writing a picture inside it fails.
        File[] old = thumbnails.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        thumbnails.delete();
        assertTrue(thumbnails.createNewFile());
        shadowOf(editor).clickMenuItem(R.id.greetings_maker_save);
        settle();
        DialogFragment rename = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("rename greetings");
        ((EditText) rename.getView().findViewById(R.id.edit_label_alarm_bottom_modal)).setText("my card");
        int toasts = ShadowToast.shownToastCount();
        rename.getView().findViewById(R.id.btn_save_label_alarm).performClick();
        // Waits up to 25 settle rounds for a new toast, counted against the number shown before
        // the click.
        for (int i = 0; i < 25 && ShadowToast.shownToastCount() == toasts; i++) settle();
        assertEquals(editor.getString(R.string.failed_to_save), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void savedPictureHasTheStickerWhereAndAsLargeAsOnScreen() throws Exception {
        design(0x2060a0);
        PlainStickerView sticker = addPhoto();
        ImageView red = sticker.imageView;
        // the red photo's inner corners on screen (the frame and the picture view share their
        // top-left corner), in the background's pixels
        float[] corners = {sticker.getX() + red.getLeft() + 3, sticker.getY() + red.getTop() + 3,
                sticker.getX() + red.getRight() - 3, sticker.getY() + red.getBottom() - 3};
        Matrix toPicture = new Matrix();
        // The inverse of the image matrix takes view coordinates to background pixels. For
        // example, if the 900 × 1200 picture is shown at half scale, a point at 100 in the view
        // maps to pixel 200.
        editor.greetingsImageView.getImageMatrix().invert(toPicture);
        toPicture.mapPoints(corners);
        BufferedImage jpeg = save();
        for (int i = 0; i < 4; i += 2) {
            int rgb = jpeg.getRGB((int) corners[i], (int) corners[i + 1]);
            // Needs a red channel above 200 and a blue channel below 60; the blue background
            // 0x2060a0 has red 0x20, which is 32, so a sample of background fails the check.
            assertTrue(Integer.toHexString(rgb), (rgb >> 16 & 0xff) > 200 && (rgb & 0xff) < 60);
        }
    }

    @Test
    public void colourPickedFromThePictureIsThePicturesColour() throws Exception {
        design(0x2060a0, text("Hello", 10, 10));
        TextSticker2 s = sticker(0);
        touch(s, MotionEvent.ACTION_DOWN, s.getWidth() / 2f, s.getHeight() / 2f);
        settle();
        editor.findViewById(R.id.format_text_color).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        ColorPickerDialog2 picker = (ColorPickerDialog2) ShadowDialog.getLatestDialog();
        View palette = picker.colorPickerView;
        // The middle of the picture is plain background, since the sticker sits near the top-left
        // corner, so the picked colour should be 0x2060a0 with full alpha.
        touch(palette, MotionEvent.ACTION_DOWN, palette.getWidth() / 2f, palette.getHeight() / 2f);
        picker.okText.performClick();
        assertEquals(0xff2060a0, s.getTextColor());
    }

    @Test
    public void aFormatPanelLeavesThePictureAndTheStickersInPlace() throws Exception {
        design(0x2060a0, text("Hello", 50, 70));
        int w = editor.stickerFrame.getWidth(), h = editor.stickerFrame.getHeight();
        TextSticker2 s = sticker(0);
        float x = s.getX(), y = s.getY();
        // The layout width is compared after reopening, so glow and bold must not change the
        // stored size.
        int size = s.getLayoutParams().width;
        touch(s, MotionEvent.ACTION_DOWN, s.getWidth() / 2f, s.getHeight() / 2f);
        settle();
        editor.findViewById(R.id.format_text_glow).performClick();
        editor.findViewById(R.id.format_text_bold).performClick();
        settle();
        // The frame keeps its size while the format panel is shown, so the picture is not
        // squeezed.
        assertEquals(w, editor.stickerFrame.getWidth());
        assertEquals(h, editor.stickerFrame.getHeight());
        StickerView2 reopened = open(editor.designModel).stickerFrame.getStickers().get(0);
        assertEquals(x, reopened.getX(), 1f);
        assertEquals(y, reopened.getY(), 1f);
        assertEquals(size, reopened.getLayoutParams().width);
    }

    @Test
    public void addedStickerIsThereAtItsSizeAfterReopening() throws Exception {
        design(0x2060a0);
        PlainStickerView added = addPhoto();
        StickerView2 reopened = open(editor.designModel).stickerFrame.getStickers().get(0);
        assertEquals(added.getWidth(), reopened.getWidth());
        assertEquals(added.getHeight(), reopened.getHeight());
    }

    @Test
    public void resizeHandleOfATurnedStickerResizesAlongTheStickersOwnAxes() throws Exception {
        StickerComponent turned = text("Hello", 30, 30);
        // The component's rotate field set to 90 turns the sticker a quarter turn.
        turned.rotate = 90;
        design(0x2060a0, turned);
        TextSticker2 s = sticker(0);
        int w = s.getLayoutParams().width, h = s.getLayoutParams().height;
        // A drag to the left runs along the turned sticker's own height.
        touch(s.scaleHandle, MotionEvent.ACTION_DOWN, 300, 300);
        touch(s.scaleHandle, MotionEvent.ACTION_MOVE, 260, 300);
        assertEquals(w, s.getLayoutParams().width);
        assertEquals(h + 80, s.getLayoutParams().height);
    }

    @Test
    public void layersListATextStickerWithNoText() throws Exception {
        // The first text component has an empty text; the layers list still holds 2 items.
        design(0x2060a0, text("", 10, 10), text("Hello", 30, 30));
        shadowOf(editor).clickMenuItem(R.id.greetings_maker_stack);
        settle();
        ReorderDialog layers = (ReorderDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, layers.items.size());
    }

    @Test
    public void shareSendsTheImage() throws Exception {
        shadowOf(editor).clickMenuItem(R.id.greetings_maker_share);
        Intent send = null;
        // Sharing writes the image first; up to 50 settle rounds are allowed until a started
        // activity appears.
        for (int i = 0; i < 50 && send == null; i++) {
            settle();
            send = shadowOf(editor).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI comes from the app's provider authority, and openInputStream returns a
        // stream for it.
        assertEquals(ctx.getPackageName() + ".provider", uri.getAuthority());
        assertNotNull(ctx.getContentResolver().openInputStream(uri));
    }

    @Test
    public void watermarkAdPathHidesTheWatermark() throws Exception {
        View watermark = editor.findViewById(R.id.txt_watermark);
        watermark.performClick();
        settle();
        // Tapping the watermark opens the sheet tagged "Remove Watermark Dialog".
        DialogFragment sheet = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("Remove Watermark Dialog");
        sheet.getView().findViewById(R.id.btn_remove_watermark_watch_ad).performClick();
        settle();
        // After the watch-ad choice and a settle, the watermark is hidden.
        assertEquals(View.GONE, watermark.getVisibility());
    }

    @Test
    public void watermarkPremiumChoiceOpensPremium() throws Exception {
        editor.findViewById(R.id.txt_watermark).performClick();
        settle();
        DialogFragment sheet = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("Remove Watermark Dialog");
        sheet.getView().findViewById(R.id.btn_remove_watermark_premium).performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Choosing premium starts PremiumActivity and leaves the watermark visible, since no
        // purchase has been made.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.txt_watermark).getVisibility());
    }
}
