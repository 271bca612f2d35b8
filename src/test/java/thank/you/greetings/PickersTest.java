/*
 * Tests the editor's add pickers in GreetingsMakerActivity2 against the real InvitationMakerDB
 * database and Firestore documents that point at local PNG files. setUp clears the cached sticker
 * state, writes a sticker catalogue and a frames catalogue, creates the two tables the app uses,
 * saves a design model and starts the editor on it. Each test opens a picker and taps through its
 * lists with tapRow. It then checks the sticker added to stickerFrame, the StickersInfo row that
 * maps a remote URI to a local copy, and, through savedComponents, the number of components stored
 * for the record. The last test hands a failed task straight to the catalogue listener.
 */
package thank.you.greetings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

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

import app.cloud.store.StickerCache;
import app.cloud.store.StickerRepository;
import app.cloud.store.StickerSetLoadListener;
import app.invitation.model.InvitationModel;
import app.sticker.view.FramedStickerView;
import app.sticker.view.PlainStickerView;
import app.sticker.view.StickerComponent;
import app.sticker.view.StickerProject;
import wedding.card.maker.activity.GreetingsMakerActivity2;

/** The editor's add panel: sticker, frame, gallery photo and QR code pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickersTest {
    /**
     * Two 50 by 50 frames side by side, matching the 100 by 50 sprite sheet that catalogue writes.
     */
    static final String META = "{\"frames\":[{\"frame\":{\"x\":0,\"y\":0,\"w\":50,\"h\":50}},"
            + "{\"frame\":{\"x\":50,\"y\":0,\"w\":50,\"h\":50}}]}";
    Context ctx;
    GreetingsMakerActivity2 editor;

    String png(String name, int w, int h, int rgb) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, x < 50 ? rgb : 0x0000ff);
        File f = new File(ctx.getFilesDir(), name);
        ImageIO.write(img, "png", f);
        return f.getAbsolutePath();
    }

    /** A catalogue entry as the app reads it: sprite sheet, its frame metadata and one picture per frame. */
    Map<String, Object> catalogue(String prefix) throws Exception {
        Map<String, Object> doc = new HashMap<>();
        doc.put("main", "");
        doc.put("sprite", "file://" + png(prefix + "_sheet.png", 100, 50, 0xff0000));
        doc.put("sprite_metadata", META);
        // Two pictures, one per sprite frame, so each picker list has two rows.
        doc.put("images", Arrays.asList("file://" + png(prefix + "0.png", 40, 40, 0x00ff00),
                "file://" + png(prefix + "1.png", 40, 40, 0xffff00)));
        doc.put("thumbnails", new ArrayList<String>());
        return doc;
    }

    /**
     * Each round pauses the test thread for 20 ms, giving other threads time to progress, then
     * advances the main looper by 50 ms of virtual time. Twenty rounds come to about 400 ms real
     * and 1 s virtual.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        FirebaseFirestore.getInstance().clearPersistence();
        // These static fields outlive a single test. Without clearing them, a catalogue loaded by
        // an earlier test would be reused instead of the one seeded below.
        StickerRepository.instance = null;
        StickerRepository.loaded = false;
        StickerRepository.stickers.clear();
        StickerCache.instance = null;
        StickerCache.loaded = false;
        StickerCache.stickers.clear();
        FirebaseFirestore.getInstance().collection("stickers").document("Thank You").set(catalogue("st"));
        FirebaseFirestore.getInstance().collection("frames_new").document("Floral").set(catalogue("fr"));
        SQLiteDatabase db = ctx.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE, null);
        // The tables are created here so model.save can write before the editor opens. "if not
        // exists" keeps this harmless when the tables already exist.
        db.execSQL("create table if not exists InvitationInfo(id varchar(30), name varchar(255), location varchar(2048),"
                + " json text, HOUR VARCHAR(2), MINUTE VARCHAR(2), DAY VARCHAR(2), MONTH VARCHAR(2), YEAR VARCHAR(4),"
                + " enabled VARCHAR(1), thumbnail VARCHAR(1024));");
        db.execSQL("CREATE TABLE IF NOT EXISTS StickersInfo(remoteuri varchar(8192), localuri varchar(8192), category varchar(1024))");
        // A 200 by 150 background: white in the first 50 columns and blue after that.
        String bg = png("bg.png", 200, 150, 0xffffff);
        InvitationModel model = new InvitationModel("7", "card", bg, 0, 0, false, 1, 1, 2026,
                new StickerProject(bg, new ArrayList<StickerComponent>()).toJson(), "");
        // Saved before the editor starts, so the record exists when savedComponents reloads it by
        // id.
        model.save(ctx);
        editor = Robolectric.buildActivity(GreetingsMakerActivity2.class,
                new Intent(ctx, GreetingsMakerActivity2.class).putExtra("MODEL", model)).setup().get();
        settle();
    }

    /** Taps the row at pos of a picker's list, laying the list out first if it has not been yet. */
    static void tapRow(Dialog dialog, int listId, int pos) throws Exception {
        RecyclerView list = dialog.findViewById(listId);
        // The list is laid out only when the row has no view holder yet. 720 by 1280 pixels is the
        // configured 360 by 640 dp screen at xhdpi's density of 2.
        if (list.findViewHolderForAdapterPosition(pos) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
        }
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        settle();
    }

    int savedComponents() {
        // Only the record id is set. The component count depends on load filling designJson from
        // what is stored for that id, not on the editor's state in memory.
        InvitationModel saved = new InvitationModel(editor.designModel.recordId, null, null, 0, 0, false, 0, 0, 0, null, null);
        saved.load(ctx);
        return StickerProject.fromJson(saved.designJson).components.size();
    }

    String storedLocalUri(String remoteUri, String category) {
        Cursor c = ctx.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE, null)
                .rawQuery("select localuri from StickersInfo where remoteuri = ? and category = ?", new String[]{remoteUri, category});
        // Returns null when no row matches both the remote URI and the category.
        return c.moveToNext() ? c.getString(0) : null;
    }

    @Test
    public void pickedStickerIsAddedAndRecorded() throws Exception {
        editor.findViewById(R.id.add_component_sticker).performClick();
        settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Two rows, one per catalogue image.
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.sticker2_rcv)).getAdapter().getItemCount());
        tapRow(picker, R.id.sticker2_rcv, 1);

        assertFalse(picker.isShowing());
        assertEquals(1, editor.stickerFrame.getStickerCount());
        PlainStickerView sticker = (PlainStickerView) editor.stickerFrame.getStickers().get(0);
        // st1.png is the image at row 1, the row tapped above. The sticker must show the local
        // copy recorded for it.
        String local = storedLocalUri("file://" + new File(ctx.getFilesDir(), "st1.png"), "Thank You");
        assertEquals(local, sticker.getStickerUri());
        // A width of 40 shows the full picture was stored, not a 50 pixel sprite frame.
        assertEquals(40, ImageIO.read(new File(local)).getWidth());
        assertEquals(1, savedComponents());
    }

    @Test
    public void pickedFrameIsAddedAsFramedSticker() throws Exception {
        editor.findViewById(R.id.add_component_frame).performClick();
        settle();
        // The frame picker lists categories first. Tapping row 0 opens that category's frames in a
        // second dialog, which becomes the latest dialog.
        tapRow(ShadowDialog.getLatestDialog(), R.id.sticker_category_rcv, 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        tapRow(picker, R.id.sticker2_rcv, 0);

        assertFalse(picker.isShowing());
        FramedStickerView frame = (FramedStickerView) editor.stickerFrame.getStickers().get(0);
        // Frames are recorded under the category "frames", not under the catalogue name "Floral".
        assertEquals(storedLocalUri("file://" + new File(ctx.getFilesDir(), "fr0.png"), "frames"), frame.stickerUri);
        assertEquals(1, savedComponents());
    }

    @Test
    public void galleryPhotoBecomesSticker() throws Exception {
        editor.findViewById(R.id.add_component_gallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(png("photo.png", 60, 30, 0xff0000)))));
        settle();

        PlainStickerView sticker = (PlainStickerView) editor.stickerFrame.getStickers().get(0);
        // The copy must sit under files/stickers. Its width of 60 shows the whole photo was kept.
        assertTrue(sticker.getStickerUri().startsWith(new File(ctx.getFilesDir(), "stickers").getPath() + "/"));
        assertEquals(60, ImageIO.read(new File(sticker.getStickerUri())).getWidth());
        assertEquals(1, savedComponents());
    }

    @Test
    public void qrCodeBecomesStickerThatDecodesToItsText() throws Exception {
        editor.findViewById(R.id.add_component_qr).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.qr_gen_text_input)).setText("Thank you, Anna!");
        dialog.findViewById(R.id.qr_gen_continue).performClick();
        settle();

        assertFalse(dialog.isShowing());
        PlainStickerView sticker = (PlainStickerView) editor.stickerFrame.getStickers().get(0);
        BufferedImage img = ImageIO.read(new File(sticker.getStickerUri()));
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        // Reading the sticker image back with ZXing's QR reader shows that it encodes exactly the
        // text that was typed.
        String text = new QRCodeReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(
                new RGBLuminanceSource(img.getWidth(), img.getHeight(), px)))).getText();
        assertEquals("Thank you, Anna!", text);
        assertEquals(1, savedComponents());
    }

    @Test
    public void failedCatalogueShowsMessageAndClosesPicker() throws Exception {
        // Opens the Floral frames picker directly, skipping the category list.
        editor.onFrameCategorySelected("Floral");
        Dialog picker = ShadowDialog.getLatestDialog();
        // The frames catalogue query fails (as Firestore reports it) while the picker waits for it.
        new StickerSetLoadListener(StickerCache.instance).onComplete(Tasks.forException(new Exception("offline")));
        settle();

        // A failed load shows this message, closes the picker and adds no sticker.
        assertEquals("Failed to Load Stickers", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isShowing());
        assertEquals(0, editor.stickerFrame.getStickerCount());
    }
}
