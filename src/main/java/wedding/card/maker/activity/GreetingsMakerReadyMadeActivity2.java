/*
 * Runs a greeting-card editor over a ready-made template. onCreate reads a TemplateItem from the
 * intent, parses its JSON on a worker thread to set the background image, and posts an
 * OverlayLoader with that JSON to the base view. stickerView holds the layered stickers, and the
 * add and format callbacks coming from fragments and dialogs act on its current sticker and then
 * invalidate it. The fragmentOpen flag is shared by the sticker click listener, the open…Fragment
 * methods and onBackPressed, and is checked before a format panel is pushed over the add-component
 * panel in R.id.greetings_maker_base. Sharing writes a JPEG of the background plus stickers,
 * reorder callbacks map list positions back to stickerView indices, and picked stickers and frames
 * are recorded in the StickersInfo table.
 */
package wedding.card.maker.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.google.android.material.textfield.TextInputEditText;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import adapter.StickerAdapter;
import adapter.StickerSelectionCallback;
import app.sticker.callback.KeyCallback;
import app.sticker.view.PlainStickerView;
import app.sticker.view.StickerComponent;
import app.dialog.ColorPickerDialog2;
import app.dialog.QrGeneratorDialog;
import app.dialog.RenameGreetingDialog;
import app.dialog.ReorderDialog;
import app.sticker.data.FrameImage;
import app.invitation.ui.AddComponentFragment;
import app.invitation.ui.FormatFrameFragment;
import app.invitation.ui.FormatStickerFragment;
import app.invitation.ui.FormatTextFragment;
import app.callbacks.DismissOnClickListener;
import app.callbacks.ImageSaver;
import app.callbacks.OverlayLoader;
import app.callbacks.ReadyMadeDialogDismissListener2;
import app.callbacks.ReadyMadeStickerDismissListener2;
import app.callbacks.ReadyMadeTextStickerListener;
import app.callbacks.SaveFailureToast;
import app.greetings.core.helper.ShareImageRunnable;
import app.callbacks.StickerRefreshOnDismiss;
import app.invitation.model.FontItem;
import app.invitation.model.InvitationModel;
import app.invitation.model.ReorderItem;
import app.invitation.model.SpriteLibrary;
import app.invitation.model.TemplateItem;
import app.cloud.store.FrameRepository;
import app.cloud.store.StickerRepository;
import app.resources.FontTable;
import app.resources.StoragePaths;
import common.kit.utils.DensityUtils;

import org.json.JSONObject;

import thank.you.greetings.R;
import wedding.card.maker.dialog.FrameSelectionDialog;
import wedding.card.maker.sticker.CopyIconEvent;
import wedding.card.maker.sticker.DeleteIconEvent;
import wedding.card.maker.sticker.DrawableSticker;
import wedding.card.maker.sticker.ImageSticker;
import wedding.card.maker.sticker.FlipIconEvent;
import wedding.card.maker.sticker.ScaleIconEvent;
import wedding.card.maker.sticker.Sticker;
import wedding.card.maker.sticker.StickerView;
import wedding.card.maker.sticker.TextSticker;

/**
 * Implements every panel and dialog listener itself, so each fragment or dialog created here
 * reports back to this one activity, which then edits stickerView.
 */
public class GreetingsMakerReadyMadeActivity2 extends AppCompatActivity
        implements AddComponentFragment.AddComponentCallback,
        FormatTextFragment.FormatTextListener, StickerSelectionCallback,
        FormatStickerFragment.StickerFormatCallback, QrGeneratorDialog.OnQrSavedListener,
        StickerAdapter.FrameSelectionListener, FormatFrameFragment.FrameFormatCallback,
        ReorderDialog.ReorderListener {

    //region Fields
    public QrGeneratorDialog qrDialog;
    /**
     * The editing canvas; the format callbacks read its current sticker, and its drawing cache
     * feeds the color pickers.
     */
    public StickerView stickerView;
    /**
     * Shown in onCreate while the template loads; in this class it is dismissed only on the load
     * failure path.
     */
    public AlertDialog loadingDialog;
    /**
     * Background picture: set from the template's main_remote_uri, replaced by a crop result, and
     * passed to createBitmap when sharing.
     */
    public ImageView imageView;
    /**
     * The background URI last applied, from either the template JSON or a UCrop result.
     */
    public Uri imageUri;
    /**
     * True while a format panel sits on the back stack; the open…Fragment methods refuse to push
     * another while it is set, and onBackPressed clears it.
     */
    public boolean fragmentOpen;
    //endregion

    //region Template Fields
    public static final int DEFAULT_CODE = 0;

    /**
     * Read from the "MODEL" intent extra; its json string is what the loader thread parses.
     */
    public TemplateItem model;
    /** the saved design, its thumbnail the picture written last (set by ImageSaver) */
    public InvitationModel designModel;
    public boolean designLoaded;
    //endregion

    //region Activity Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greetings_maker_ready_made);
        getSupportActionBar().setTitle(getString(R.string.editing));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        openOrCreateDatabase("InvitationMakerDB", this.MODE_PRIVATE, null);
        // The table too, for a first start before any other screen made it.
        openOrCreateDatabase("InvitationMakerDB", this.MODE_PRIVATE, null).execSQL("CREATE TABLE IF NOT EXISTS StickersInfo(remoteuri varchar(8192), localuri varchar(8192), category varchar(1024))");

        // Drawing cache is enabled so that getDrawingCache in the share and color-picker paths
        // returns a bitmap of the current canvas.
        stickerView = findViewById(R.id.greetings_frame);
        stickerView.setDrawingCacheEnabled(true);

        AlertDialog.Builder loadingBuilder = new AlertDialog.Builder(this);
        loadingBuilder.setView(R.layout.layout_loading_dialog);
        loadingBuilder.setCancelable(false);
        loadingBuilder.create();

        // Each control icon is a DrawableSticker pinned to one corner, with the iconEvent that
        // runs when that icon is touched: close at left-top, scale at right-bottom, copy at
        // left-bottom, flip at right-top.
        Drawable drawableClose = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);
        DrawableSticker iconClose = new DrawableSticker(drawableClose, DrawableSticker.LEFT_TOP);
        iconClose.iconEvent = new DeleteIconEvent();

        Drawable drawableScale = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
        DrawableSticker iconScale = new DrawableSticker(drawableScale, DrawableSticker.RIGHT_BOTTOM);
        iconScale.iconEvent = new ScaleIconEvent();

        Drawable drawableCopy = ContextCompat.getDrawable(this, R.drawable.ic_baseline_content_copy_24);
        DrawableSticker iconCopy = new DrawableSticker(drawableCopy, DrawableSticker.LEFT_BOTTOM);
        // Copy acts on touch release and duplicates the current sticker unless there is none or it
        // is locked.
        iconCopy.iconEvent = new CopyIconEvent() {

            @Override
            public void onActionUp(StickerView stickerView, MotionEvent event) {
                Sticker currentSticker = GreetingsMakerReadyMadeActivity2.this.stickerView.getCurrentSticker();
                if (currentSticker != null && !currentSticker.locked) {
                    // A text copy is rebuilt style by style from the same source and text; the
                    // typeface is looked up again from the stored fontName through FontTable.
                    if (GreetingsMakerReadyMadeActivity2.this.stickerView.getCurrentSticker() instanceof TextSticker) {
                        TextSticker textSticker = (TextSticker) GreetingsMakerReadyMadeActivity2.this.stickerView.getCurrentSticker();
                        TextSticker textCopy = new TextSticker(GreetingsMakerReadyMadeActivity2.this, textSticker.source, textSticker.text);
                        Typeface newTypeface = ResourcesCompat.getFont(GreetingsMakerReadyMadeActivity2.this, FontTable.getFontId(textSticker.fontName));
                        textCopy.setTypeface(newTypeface, textSticker.fontName);
                        textCopy.setBold(textSticker.bold);
                        textCopy.setItalic(textSticker.italic);
                        textCopy.setUnderline(textSticker.underline);
                        textCopy.setStrikeThrough(textSticker.strikeThrough);
                        textCopy.setStroke(textSticker.stroke);
                        textCopy.setShadowEnabled(textSticker.textShadow);
                        textCopy.setShadowRadius(textSticker.shadowRadius);
                        textCopy.setShadowColor(textSticker.shadowColor);
                        textCopy.setTextColor(textSticker.textColor);
                        GreetingsMakerReadyMadeActivity2.this.stickerView.addSticker(textCopy);
                        // resizeText runs after addSticker, once the copy belongs to the view and
                        // carries every style flag set above.
                        textCopy.resizeText();
                    } else if (GreetingsMakerReadyMadeActivity2.this.stickerView.getCurrentSticker() instanceof DrawableSticker) {
                        DrawableSticker drawableSticker = (DrawableSticker) GreetingsMakerReadyMadeActivity2.this.stickerView.getCurrentSticker();
                        // The drawable is taken from its constant state and mutated, so tinting or
                        // fading the copy later does not change the original; the copy is always
                        // an ImageSticker built with 3, whatever the original's class, and keeps
                        // its source path.
                        DrawableSticker stickerCopy = new ImageSticker(drawableSticker.drawable.getConstantState().newDrawable().mutate(), 3, drawableSticker.source);
                        // Opacity, overlayType and tintColor are carried over, so the copy opens
                        // the same format panel and looks the same.
                        stickerCopy.opacity = drawableSticker.opacity;
                        stickerCopy.overlayType = drawableSticker.overlayType;
                        stickerCopy.tintColor = drawableSticker.tintColor;
                        GreetingsMakerReadyMadeActivity2.this.stickerView.addSticker(stickerCopy);
                    } else
                        return;
                    GreetingsMakerReadyMadeActivity2.this.stickerView.invalidate();
                }
            }

            @Override
            public void onActionMove(StickerView stickerView, MotionEvent event) {

            }

            @Override
            public void onActionDown(StickerView stickerView, MotionEvent event) {

            }
        };

        Drawable drawableFlip = ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp);
        DrawableSticker iconFlip = new DrawableSticker(drawableFlip, DrawableSticker.RIGHT_TOP);
        iconFlip.iconEvent = new FlipIconEvent();

        // Icons in the order close, scale, flip, copy.
        List<DrawableSticker> icons = new ArrayList<>(4);
        icons.add(iconClose);
        icons.add(iconScale);
        icons.add(iconFlip);
        icons.add(iconCopy);

        // Clicks open the format panel that fits the sticker's type; deletion and empty-area taps
        // close an open panel.
        stickerView.operationListener = new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(Sticker sticker) {
                // An open panel is popped first, so the new one replaces it instead of being
                // stacked on top.
                if (fragmentOpen) {
                    getSupportFragmentManager().popBackStackImmediate();
                }
                if (sticker instanceof TextSticker) {
                    // Cleared before the check below, so a text click always pushes a fresh
                    // FormatTextFragment.
                    fragmentOpen = false;
                    Sticker currentSticker = stickerView.getCurrentSticker();
                    if (!fragmentOpen) {
                        fragmentOpen = true;
                        Fragment newFragment = FormatTextFragment.newInstance("", "");
                        // The panel starts from the sticker's current text and style, passed under
                        // these bundle keys.
                        Bundle bundle = new Bundle();
                        TextSticker textSticker = (TextSticker) currentSticker;
                        bundle.putString("default", textSticker.text);
                        bundle.putBoolean("isbold", textSticker.bold);
                        bundle.putBoolean("isitalic", textSticker.italic);
                        bundle.putBoolean("isUnderline", textSticker.underline);
                        bundle.putBoolean("isStrikeThrough", textSticker.strikeThrough);
                        bundle.putBoolean("isTextShadow", textSticker.textShadow);
                        bundle.putInt("shadowradius", textSticker.shadowRadius);
                        bundle.putInt("shadowcolor", textSticker.shadowColor);
                        bundle.putBoolean("isstroke", textSticker.stroke);
                        newFragment.setArguments(bundle);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Tagged "format text" and added to the back stack, so Back restores the
                        // add-component panel underneath.
                        transaction.replace(R.id.greetings_maker_base, newFragment, "format text");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                } else if (sticker instanceof ImageSticker) {
                    // Image stickers are routed by overlayType: "overlay_type_frame" opens the
                    // frame panel and "overlay_type_sticker" the sticker panel; any other non-null
                    // string opens nothing.
                    fragmentOpen = false;
                    if (sticker.overlayType != null) {
                        if (sticker.overlayType.equals("overlay_type_frame")) {
                            stickerView.getCurrentSticker();
                            openFormatFrameFragment();
                        } else if (sticker.overlayType.equals("overlay_type_sticker")) {
                            stickerView.getCurrentSticker();
                            openStickerFragment();
                        }
                    } else {
                        // A sticker with no type is treated as a plain sticker, and the type is
                        // written back so later clicks take the same path.
                        sticker.overlayType = "overlay_type_sticker";
                        stickerView.getCurrentSticker();
                        openStickerFragment();
                    }
                }
                // Refreshes the corner icons for the sticker just clicked.
                stickerView.updateIcons();
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                // Deleting a sticker while its panel is open goes through onBackPressed, which
                // pops the panel and clears fragmentOpen.
                if (fragmentOpen) {
                    onBackPressed();
                }
            }

            @Override
            public void onStickerAdded(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }

            @Override
            public void onEmptyAreaClicked() {
                // Tapping empty canvas closes an open panel the same way.
                if (fragmentOpen) {
                    onBackPressed();
                }
                stickerView.invalidate();
            }
        };
        stickerView.setIcons(icons);

        imageView = findViewById(R.id.greetings_image_view);

        // Without a "MODEL" extra an error toast is shown and the activity is finished.
        if (getIntent() != null && getIntent().getSerializableExtra("MODEL") != null) {
            model = (TemplateItem) getIntent().getSerializableExtra("MODEL");
        } else {
            Toast.makeText(this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            finish();
        }

        // This dialog is the one kept in loadingDialog and shown while the template loads.
        AlertDialog.Builder loadBuilder = new AlertDialog.Builder(this);
        loadBuilder.setView(R.layout.layout_loading_dialog);
        loadBuilder.setCancelable(false);
        loadingDialog = loadBuilder.create();
        loadingDialog.show();

        // The template JSON is parsed off the UI thread. Any failure, including a null model or a
        // missing "main" or "main_remote_uri", is logged, and loadingDialog is dismissed with an
        // error message.
        Runnable loader = new Runnable() {
            @Override
            public void run() {
                // Stickers are cleared before the template's overlays are added.
                GreetingsMakerReadyMadeActivity2.this.stickerView.removeAllStickers();
                try {
                    // Expected shape: a top object holding a "main" object with a
                    // "main_remote_uri" string; the whole object is then passed on to
                    // OverlayLoader.
                    JSONObject json = new JSONObject(model.json);
                    JSONObject main = json.getJSONObject("main");
                    String uri = main.getString("main_remote_uri");
                    imageUri = Uri.parse(uri);
                    // The image is set through imageView.post because this code runs on the worker
                    // thread and views must be changed on the UI thread.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageURI(Uri.parse(uri));
                        }
                    });
                    View view = findViewById(R.id.greetings_maker_base);
                    // OverlayLoader gets the full template JSON and runs on the UI thread through
                    // the base view's post.
                    view.post(new OverlayLoader(GreetingsMakerReadyMadeActivity2.this, json));
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            Toast.makeText(GreetingsMakerReadyMadeActivity2.this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        };

        Thread loaderThread = new Thread(loader);
        loaderThread.start();

        // The add-component panel is committed without a back-stack entry, so it is the base layer
        // that format panels replace and Back returns to.
        Fragment addFragment = new AddComponentFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.greetings_maker_base, addFragment, "add component");
        transaction.commit();

        // Both repositories are asked to load, with empty callbacks, so this screen does not use
        // their results.
        StickerRepository.getInstance(new KeyCallback() {
            @Override
            public void onKeysChanged(ArrayList<String> categories, HashMap<String, SpriteLibrary> map) {

            }

            @Override
            public void onKeysLoadFailed(String key) {

            }
        });
        FrameRepository.request(new FrameRepository.FrameCallback() {
            @Override
            public void onLoaded(ArrayList<FrameImage> frames, ArrayList<FrameImage> thumbnails) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up arrow closes the editor.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.greetings_maker_share) {
            // Share: the canvas is captured to a JPEG in the thumbnails directory and the path is
            // handed to ShareImageRunnable.
            try {
                String path;
                // Drawing caches are rebuilt so the snapshot reflects the current canvas. The file
                // name is the thumbnails directory path with "_<millis>.jpg" appended, so the file
                // sits inside that directory (its path ends with "/").
                stickerView.locked = true;
                this.stickerView.invalidate();
                stickerView.destroyDrawingCache();
                stickerView.buildDrawingCache();
                Bitmap originalBitmap = stickerView.getDrawingCache();
                // The picture is the background with the stickers, without icons.
                originalBitmap = stickerView.createBitmap(imageView.getDrawable());
                String dirPath = StoragePaths.thumbnailsDir(GreetingsMakerReadyMadeActivity2.this);
                File dir = new File(dirPath);
                // mkdirs creates the thumbnails directory and any missing parents on first use.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                path = StoragePaths.thumbnailsDir(GreetingsMakerReadyMadeActivity2.this) + "_" + System.currentTimeMillis() + ".jpg";
                FileOutputStream fos = new FileOutputStream(path);
                // Quality 100 is the highest JPEG setting.
                originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                stickerView.locked = false;
                this.stickerView.invalidate();
                // Sharing starts only after the file has been written, since the runnable receives
                // just its path.
                runOnUiThread(new ShareImageRunnable(GreetingsMakerReadyMadeActivity2.this, path));
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while building or writing the picture ends in the save-failure
                // toast.
                runOnUiThread(new SaveFailureToast(GreetingsMakerReadyMadeActivity2.this));
            } finally {
                // The drawing cache is dropped on both outcomes, so its bitmap is not kept after
                // the menu action.
                stickerView.destroyDrawingCache();
            }
        } else if (item.getItemId() == R.id.greetings_maker_save) {
            // Save: the rename dialog starts with an empty name, and ImageSaver, built on this
            // activity, does the writing once a name is chosen.
            RenameGreetingDialog renameGreetingDialog = new RenameGreetingDialog(GreetingsMakerReadyMadeActivity2.this, "", new ImageSaver(this));
            renameGreetingDialog.show(getSupportFragmentManager(), "rename greetings");
        } else if (item.getItemId() == R.id.greetings_maker_stack) {
            // The list shows the stickers top-most first, each drawn without its placement.
            ArrayList<ReorderItem> items = new ArrayList<>();
            // Walks from the last index down, so the top-most sticker becomes list position 0;
            // with 3 stickers, indices 2, 1, 0 become positions 0, 1, 2.
            for (int i = stickerView.getStickerCount(); --i >= 0; ) {
                Sticker sticker = stickerView.getStickers().get(i);
                ReorderItem item2 = new ReorderItem();
                // Each preview bitmap has the sticker's own width and height, and the inverted
                // sticker.matrix is concatenated before draw.
                item2.bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(item2.bitmap);
                Matrix inverse = new Matrix();
                sticker.matrix.invert(inverse);
                canvas.concat(inverse);
                sticker.draw(canvas);
                // The lock state is shown in the list; onItemChanged writes changes back to the
                // sticker.
                item2.locked = sticker.locked;
                items.add(item2);
            }
            // This activity is the ReorderListener, so moves and lock toggles arrive in
            // onItemMoved and onItemChanged.
            ReorderDialog reorderDialog = new ReorderDialog(GreetingsMakerReadyMadeActivity2.this, items, this);
            reorderDialog.show();
        }
        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.greetings_maker_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DEFAULT_CODE results add a DrawableSticker built with 2: either from an image URI or,
        // when there is no data URI, from the drawable id in the "RESOURCE" extra, where -1 means
        // absent.
        if (requestCode == DEFAULT_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    Bitmap bitmap = null;
                    try {
                        // The stream is decoded at full size into one bitmap.
                        bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImageUri));
                        stickerView.addSticker(new DrawableSticker(new BitmapDrawable(
                                getResources(), bitmap), 2));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (data.getIntExtra("RESOURCE", -1) != -1) {
                    stickerView.addSticker(new DrawableSticker(getDrawable(data.getIntExtra("RESOURCE", -1)), 2));
                }
            }
        } else if (requestCode == 512 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                AlertDialog.Builder copyBuilder = new AlertDialog.Builder(GreetingsMakerReadyMadeActivity2.this);
                copyBuilder.setView(R.layout.layout_loading_dialog);
                copyBuilder.setCancelable(false);
                AlertDialog copyDialog = copyBuilder.create();
                copyDialog.show();
                Thread copyThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String path = StoragePaths.tempDir(GreetingsMakerReadyMadeActivity2.this);
                        // With a clock of 1700000000000 the name is "sticker_1700000000000.png",
                        // and path + name is joined directly.
                        String name = "sticker_" + System.currentTimeMillis() + ".png";
                        File dir = new File(path);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                            // PNG is lossless, so the quality argument of 50 does not change the
                            // written file.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 50,
                                    new FileOutputStream(path + name));
                            GreetingsMakerReadyMadeActivity2.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The sticker is loaded back from the written copy, and that
                                    // file path becomes its source, so the design refers to the
                                    // local copy and not to the picked URI.
                                    BitmapDrawable drawable = (BitmapDrawable) BitmapDrawable.createFromPath(path + name);
                                    DrawableSticker sticker = new ImageSticker(drawable, 2, path + name);
                                    sticker.overlayType = "overlay_type_sticker";
                                    GreetingsMakerReadyMadeActivity2.this.stickerView.addSticker(sticker);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Toasts must be shown from the UI thread
                            GreetingsMakerReadyMadeActivity2.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(
                                            GreetingsMakerReadyMadeActivity2.this,
                                            GreetingsMakerReadyMadeActivity2.this.getString(R.string.failed_to_save),
                                            Toast.LENGTH_SHORT
                                    ).show();
                                }
                            });
                        } finally {
                            // Runs on both outcomes, so the blocking dialog is dismissed after
                            // success and after failure.
                            copyDialog.dismiss();
                        }
                    }
                });
                copyThread.start();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                final Uri resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                if (resultUri != null) {
                    imageUri = resultUri;
                    RequestBuilder<Drawable> request = Glide
                            .with(this)
                            .load(imageUri);
                    request.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide place the loaded drawable into imageView
                            // as usual.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            Toast.makeText(
                                    GreetingsMakerReadyMadeActivity2.this,
                                    GreetingsMakerReadyMadeActivity2.this.getString(R.string.failed_to_save),
                                    Toast.LENGTH_SHORT
                            ).show();
                            // Returning false also leaves the failure handling to Glide's target
                            // after the toast.
                            return false;
                        }
                    });
                    request.into(imageView);
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // The crop error, when present, is printed before the failure toast.
            Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
            if (null != cropError) {
                cropError.printStackTrace();
            }
            Toast.makeText(this, getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
        }
    }
    //endregion

    //region Create Callbacks
    @Override
    public void addFrame() {
        // The canvas is locked while the frame dialog is open; the dismiss listener receives this
        // activity.
        stickerView.locked = true;
        this.stickerView.invalidate();
        FrameSelectionDialog frameDialog = new FrameSelectionDialog(this, R.style.MaterialNoActionTheme);
        frameDialog.show();
        // Set after show, so it applies to this dialog's dismissal.
        frameDialog.setOnDismissListener(new StickerRefreshOnDismiss(this));
    }

    @Override
    public void addGallery() {
        // Any image type may be picked; the result returns under request 512.
        Intent galleryIntent = new Intent(
                Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, 512);
    }

    @Override
    public void addSticker() {
        // Only shows a loading toast.
        Toast.makeText(this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addText() {
        // Locked while the text dialog is open; ReadyMadeDialogDismissListener2 receives this
        // activity on dismissal.
        stickerView.locked = true;
        this.stickerView.invalidate();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_text_input);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new ReadyMadeDialogDismissListener2(this));
        // Views are looked up after show, since an AlertDialog's custom layout is not inflated
        // before then; the null check leaves the buttons unset if the layout lacks any of the
        // three.
        TextInputEditText editText = dialog.findViewById(R.id.dialog_edit_text);
        TextView confirm = dialog.findViewById(R.id.txt_dialog_add_txt_ok);
        TextView cancel = dialog.findViewById(R.id.txt_dialog_add_txt_cancel);
        if (confirm != null && cancel != null && editText != null) {
            // Confirm hands the typed text and the dialog to ReadyMadeTextStickerListener; cancel
            // only dismisses.
            confirm.setOnClickListener(new ReadyMadeTextStickerListener(this, editText, dialog));
            cancel.setOnClickListener(new DismissOnClickListener(this, dialog));
        }
    }


    @Override
    public void addQrCode() {
        stickerView.locked = true;
        this.stickerView.invalidate();
        // Kept in a field; a saved code comes back through onQrSaved.
        qrDialog = new QrGeneratorDialog(this, R.style.MaterialNoActionTheme);
        qrDialog.show();
        // Clearing these two window flags after show lets the dialog's inputs take focus and raise
        // the soft keyboard.
        qrDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        );
        qrDialog.setOnDismissListener(new ReadyMadeStickerDismissListener2(this));
    }
    //endregion

    //region Format Callbacks
    @Override
    public void setFormattedText(String text) {
        // Only a current TextSticker is changed; resizeText runs after the text changes so its
        // size follows the new text, and the view is redrawn either way.
        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            ((TextSticker) stickerView.getCurrentSticker())
                    .text = text;
            ((TextSticker) stickerView.getCurrentSticker())
                    .resizeText();
        }
        stickerView.invalidate();
    }

    @Override
    public void setFormattedColor(int color) {
        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
            // The textColor field is set alongside the paint, because the copy icon reads
            // textColor when duplicating.
            textSticker.textColor = color;
            textSticker.textPaint.setColor(color);
            stickerView.invalidate();
        }
    }

    @Override
    public void onColorChanged(int color) {
        // The current sticker is cast to ImageSticker without a type check.
        ImageSticker sticker = (ImageSticker) stickerView.getCurrentSticker();
        // tintColor is stored on the sticker so that a copy keeps the tint.
        sticker.tintColor = color;
        // SRC_ATOP tints only the opaque pixels, which keeps the sticker'sticker shape.
        sticker.drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        stickerView.invalidate();
    }

    @Override
    public void onShadowColorChanged(int color) {
        // Each style callback below follows one pattern: a current TextSticker is changed,
        // resizeText recomputes its size for the new style, and the view is redrawn whether or not
        // anything changed.
        if (stickerView.getCurrentSticker() != null) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                ((TextSticker) stickerView.getCurrentSticker()).setShadowColor(color);
                ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            }
        }
        stickerView.invalidate();
    }

    @Override
    public void onBoldToggled() {
        // Bold, italic, underline, strike-through and stroke are toggled, not set, so each call
        // flips the sticker's current state.
        if (stickerView.getCurrentSticker() != null) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                ((TextSticker) stickerView.getCurrentSticker()).toggleBold();
                ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            }
        }
        stickerView.invalidate();
    }

    @Override
    public void onItalicToggled() {
        if (stickerView.getCurrentSticker() != null) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                ((TextSticker) stickerView.getCurrentSticker()).toggleItalic();
                ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            }
        }
        stickerView.invalidate();
    }

    @Override
    public void onUnderlineToggled() {
        if (stickerView.getCurrentSticker() != null) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                ((TextSticker) stickerView.getCurrentSticker()).toggleUnderline();
                ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            }
        }
        stickerView.invalidate();
    }

    @Override
    public void onStrikeToggled() {
        if (stickerView.getCurrentSticker() != null) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                ((TextSticker) stickerView.getCurrentSticker()).toggleStrikeThrough();
                ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            }
        }
        stickerView.invalidate();
    }

    @Override
    public void onShadowToggled(boolean shadow) {
        // Unlike the toggles, shadow is set to the value the panel passes.
        if (stickerView.getCurrentSticker() != null) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                ((TextSticker) stickerView.getCurrentSticker()).setShadowEnabled(shadow);
                ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            }
        }
        stickerView.invalidate();
    }

    @Override
    public void onStrokeToggled() {
        if (stickerView.getCurrentSticker() != null) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                ((TextSticker) stickerView.getCurrentSticker()).toggleStroke();
                ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            }
        }
        stickerView.invalidate();
    }

    @Override
    public void onRadiusChanged(int radius) {
        // A new shadow radius can change the drawn size, hence the resize.
        if (stickerView.getCurrentSticker() != null) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                ((TextSticker) stickerView.getCurrentSticker()).setShadowRadius(radius);
                ((TextSticker) stickerView.getCurrentSticker()).resizeText();
            }
        }
        stickerView.invalidate();
    }

    @Override
    public void onOpacityChanged(float opacity) {
        // Opacity arrives as a float and is truncated to int, so 127.9 becomes 127; only
        // ImageStickers are changed.
        if (stickerView.getCurrentSticker() != null) {
            if (stickerView.getCurrentSticker() instanceof ImageSticker) {
                ((ImageSticker) stickerView.getCurrentSticker()).setOpacity((int) opacity);
                stickerView.invalidate();
            }
        }
    }

    @Override
    public void onStickerOpacityChanged(float opacity) {
        // Same conversion and type check as onOpacityChanged.
        if (stickerView.getCurrentSticker() != null) {
            if (stickerView.getCurrentSticker() instanceof ImageSticker) {
                ((ImageSticker) stickerView.getCurrentSticker()).setOpacity((int) opacity);
                stickerView.invalidate();
            }
        }
    }
    //endregion

    //region Sticker Callbacks
    @Override
    public void onFontSelected(FontItem font) {
        // The label goes in the same argument the copy icon fills from fontName, so a copied
        // sticker can resolve the font again through FontTable.
        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            Typeface newTypeface = ResourcesCompat.getFont(
                    this, font.fontId);
            ((TextSticker) stickerView.getCurrentSticker())
                    .setTypeface(newTypeface, font.label);
            ((TextSticker) stickerView.getCurrentSticker())
                    .resizeText();
        }
        stickerView.invalidate();
    }

    @Override
    public void onRemoveRequested() {
        // Removes whichever sticker is current in stickerView.
        stickerView.removeCurrentSticker();
    }
    //endregion

    //region Sticker Selection Callback
    @Override
    public void onStickerSelected(String remoteUri, String localUri, String category) {
        // Deleting by remoteUri before inserting leaves one row per remote URI.
        SQLiteDatabase database = openOrCreateDatabase("InvitationMakerDB", this.MODE_PRIVATE, null);
        database.delete("StickersInfo", "remoteuri = ?", new String[]{remoteUri});
        ContentValues cv = new ContentValues();
        cv.put("remoteuri", remoteUri);
        cv.put("localuri", localUri);
        cv.put("category", category);
        database.insert("StickersInfo", null, cv);
        database.close();
        // The component is 200 by 200 in the units produced by DensityUtils.dpToPx. The PlainStickerView
        // built from it is not added to stickerView.
        StickerComponent component = new StickerComponent(
                0f, 0f,
                DensityUtils.dpToPx(this, 200f),
                DensityUtils.dpToPx(this, 200f),
                0,
                false, 0f, 0f,
                "",
                Color.BLACK,
                "",
                false, false, false,
                false, false, false,
                0, 0,
                localUri,
                0
        );
        // Built from the component and then discarded.
        new PlainStickerView(this, component);
        // The frame picker's adapter calls this method too (same name), so the pick is added as a frame.
        onFrameSelected(remoteUri, localUri, category);
    }

    //endregion

    //region Sticker Format Callback
    @Override
    public void onItemChanged(int position, boolean locked) {
        // List positions run top-most first, so with 4 stickers position 0 maps to index 3 and
        // position 3 to index 0.
        int index = stickerView.getStickerCount() - 1 - position;
        stickerView.getStickers().get(index).locked = locked;
    }

    @Override
    public void onItemMoved(int currentPos, int newPos) {
        // With 4 stickers, moving list position 0 to 2 swaps stickerView indices 3 and 1.
        int fromIndex = stickerView.getStickerCount() - 1 - currentPos;
        int toIndex = stickerView.getStickerCount() - 1 - newPos;
        stickerView.swapLayers(fromIndex, toIndex);
    }
    //endregion

    //region Dialog Callback
    @Override
    public void onQrSaved(String path) {
        // The saved code image is added as a plain sticker from its file path, so tapping it opens
        // the sticker format panel.
        BitmapDrawable drawable = (BitmapDrawable) BitmapDrawable.createFromPath(path);
        DrawableSticker sticker = new ImageSticker(drawable, 2, path);
        sticker.overlayType = "overlay_type_sticker";
        stickerView.addSticker(sticker);
    }

    @Override
    public void onPickFromImage() {
        // The cache is rebuilt so the picker samples the canvas as it is now.
        stickerView.destroyDrawingCache();
        stickerView.buildDrawingCache();
        // The picker gets a mutated drawable made from the cache's constant state; ok is true only
        // when a color was confirmed, which then tints the current image sticker.
        ColorPickerDialog2 picker = new ColorPickerDialog2(GreetingsMakerReadyMadeActivity2.this,
                new BitmapDrawable(stickerView.getDrawingCache())
                        .getConstantState()
                        .newDrawable()
                        .mutate(),
                new ColorPickerDialog2.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color, boolean ok) {
                        if (ok) {
                            onColorChanged(color);
                        }
                    }
                });
        picker.show();
    }

    @Override
    public void onPickShadowColorFromImage() {
        // Same capture as onPickFromImage; a confirmed color becomes the text sticker's shadow
        // color.
        stickerView.destroyDrawingCache();
        stickerView.buildDrawingCache();
        ColorPickerDialog2 picker = new ColorPickerDialog2(GreetingsMakerReadyMadeActivity2.this,
                new BitmapDrawable(stickerView.getDrawingCache())
                        .getConstantState()
                        .newDrawable()
                        .mutate(),
                new ColorPickerDialog2.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color, boolean ok) {
                        if (ok) {
                            onShadowColorChanged(color);
                        }
                    }
                });
        picker.show();
    }

    @Override
    public void onPickTextColorFromImage() {
        // Same capture; a confirmed color is applied only when the current sticker is a
        // TextSticker, to both its textColor field and its paint.
        stickerView.destroyDrawingCache();
        stickerView.buildDrawingCache();
        ColorPickerDialog2 picker = new ColorPickerDialog2(GreetingsMakerReadyMadeActivity2.this,
                new BitmapDrawable(stickerView.getDrawingCache())
                        .getConstantState()
                        .newDrawable()
                        .mutate(),
                new ColorPickerDialog2.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color, boolean ok) {
                        if (ok && stickerView.getCurrentSticker() instanceof TextSticker) {
                            TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
                            textSticker.textColor = color;
                            textSticker.textPaint.setColor(color);
                            stickerView.invalidate();
                        }
                    }
                });
        picker.show();
    }

    @Override
    public void onBackPressed() {
        // The superclass pops the top back-stack entry, normally the open format panel, and then
        // the flag is cleared.
        super.onBackPressed();
        if (fragmentOpen) {
            fragmentOpen = false;
        }
    }
    //endregion

    //region Other Methods
    public void onFrameSelected(String remoteUri, String localUri, String category) {
        // Same upsert as onStickerSelected, but the category is always "frames" whatever is
        // passed.
        SQLiteDatabase database = openOrCreateDatabase("InvitationMakerDB", this.MODE_PRIVATE, null);
        database.delete("StickersInfo", "remoteuri = ?", new String[]{remoteUri});
        ContentValues cv = new ContentValues();
        cv.put("remoteuri", remoteUri);
        cv.put("localuri", localUri);
        cv.put("category", "frames");
        database.insert("StickersInfo", null, cv);
        database.close();
        // The frame is loaded straight from the local file path, which also becomes its source.
        BitmapDrawable drawable = (BitmapDrawable) Drawable.createFromPath(localUri);
        DrawableSticker sticker = new ImageSticker(drawable, 2, localUri);
        // This type makes later clicks on the frame open FormatFrameFragment.
        sticker.overlayType = "overlay_type_frame";
        stickerView.addSticker(sticker);
    }

    public final void openFormatFrameFragment() {
        // Returns without effect while another panel is open, so at most one format panel is
        // pushed at a time.
        if (fragmentOpen) {
            return;
        }
        fragmentOpen = true;
        Fragment newFragment = new FormatFrameFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        // The panel starts from the current sticker's opacity, read through an unchecked
        // ImageSticker cast.
        bundle.putInt("opacity", ((ImageSticker) stickerView.getCurrentSticker()).opacity);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Uses the tag "format sticker", the same tag as the sticker panel; the back-stack entry
        // lets Back return to the add-component panel.
        transaction.replace(R.id.greetings_maker_base, newFragment, "format sticker");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Opens the sticker format panel, with the same one-panel-at-a-time guard as
     * openFormatFrameFragment.
     */
    public final void openStickerFragment() {
        if (fragmentOpen) {
            return;
        }
        // The flag is set before the commit, so a second click before the panel appears is
        // ignored.
        fragmentOpen = true;
        Fragment newFragment = new FormatStickerFragment();
        Bundle bundle = new Bundle();
        // The bundle is filled after it is attached, as in openFormatFrameFragment.
        newFragment.setArguments(bundle);
        // Opacity is read from the current sticker, which must be an ImageSticker for this cast to
        // succeed.
        bundle.putInt("opacity", ((ImageSticker) stickerView.getCurrentSticker()).opacity);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces the base container, so the add-component panel is hidden until Back pops this
        // entry.
        transaction.replace(R.id.greetings_maker_base, newFragment, "format sticker");
        transaction.addToBackStack(null);
        transaction.commit();
    }
    //endregion
}
