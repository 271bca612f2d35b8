/*
 * Runs the greeting editor: a StickerView stacks text, image, frame and sticker layers over a
 * background image, and a bottom panel of fragments edits whichever layer is selected. onCreate
 * takes the InvitationModel passed as "MODEL", decodes its background on a worker thread, and then
 * posts OverlayLoader2 to rebuild the layers from the design JSON. Most edit callbacks, whether
 * from the format fragments, pickers, dialogs or the sticker view's operation listener, change the
 * current sticker, invalidate the view, then serialize every layer through buildDesignJson into
 * designModel.designJson and call save. Shared flags decide what may happen next: fragmentOpen
 * limits the panel to one format fragment, pickingFrame routes picker results, stickersLoaded
 * gates the sticker picker and designLoaded holds back saves during restore. Rewarded and
 * interstitial ads and the watermark label also live here.
 */
package wedding.card.maker.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.StickerAdapter;
import adapter.StickerSelectionCallback;
import app.callbacks.AdLoadCallback;
import app.callbacks.SetBitmapTask;
import app.callbacks.OverlayLoader2;
import app.callbacks.DialogDismissClickListener;
import app.callbacks.GreetingsStickerDismissListener;
import app.callbacks.GreetingsStickerRefreshListener;
import app.callbacks.AdLoadCallback2;
import app.callbacks.SaveImageCallback;
import app.callbacks.SaveFailedToast;
import app.callbacks.ShareImageTask;
import app.callbacks.StickerViewResetListener;
import app.callbacks.StickerViewDismissListener;
import app.callbacks.TextStickerConfirmListener;
import app.callbacks.WatermarkRemovedListener;
import app.dialog.ColorPickerDialog2;
import app.dialog.QrGeneratorDialog;
import app.dialog.RemoveWatermarkDialog;
import app.dialog.RenameGreetingDialog;
import app.dialog.ReorderDialog;
import app.dialog.StickerPickerDialog2;
import app.invitation.ui.AddComponentFragment;
import app.invitation.ui.FormatFrameFragment;
import app.invitation.ui.FormatStickerFragment;
import app.invitation.ui.FormatTextFragment;
import app.sticker.data.FrameImage;
import app.sticker.callback.ActionCallback;
import app.sticker.callback.ContentCallback;
import app.sticker.callback.KeyCallback;
import app.sticker.callback.NameCallback;
import app.invitation.model.AdConfig;
import app.invitation.model.FontItem;
import app.invitation.model.GreetingsTemplate;
import app.invitation.model.InvitationModel;
import app.invitation.model.ReorderItem;
import app.invitation.model.SpriteLibrary;
import app.invitation.model.StickerInfo;
import app.cloud.store.FrameRepository;
import app.cloud.store.StickerRepository;
import app.cloud.store.UserRepository;
import wedding.card.maker.sticker.DeleteIconEvent;
import wedding.card.maker.sticker.CopyIconEvent;
import wedding.card.maker.sticker.DrawableSticker;
import wedding.card.maker.sticker.FlipIconEvent;
import wedding.card.maker.sticker.FrameSticker;
import wedding.card.maker.sticker.ImageSticker;
import wedding.card.maker.sticker.ScaleIconEvent;
import wedding.card.maker.sticker.Sticker;
import app.resources.FontTable;
import app.resources.StoragePaths;
import common.kit.utils.DensityUtils;

import org.json.JSONObject;

import thank.you.greetings.R;

import wedding.card.maker.dialog.FrameSelectionDialog;
import wedding.card.maker.dialog.StickerCategoryPickerDialog;
import wedding.card.maker.sticker.StickerView;
import wedding.card.maker.sticker.TextSticker;

public class GreetingsMakerActivity extends AppCompatActivity implements AddComponentFragment.AddComponentCallback, FormatTextFragment.FormatTextListener, NameCallback, FormatStickerFragment.StickerFormatCallback, QrGeneratorDialog.OnQrSavedListener, StickerAdapter.StickerSelectionCallback, StickerSelectionCallback, FormatFrameFragment.FrameFormatCallback, ReorderDialog.ReorderListener, ContentCallback, ActionCallback {

    /**
     * Request code that onActivityResult matches for results carrying either a content Uri in
     * getData or a drawable resource id in the "RESOURCE" extra.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Canvas holding all layers; the last index of its sticker list is the topmost layer, which is
     * why the reorder code mirrors indices.
     */
    public StickerView stickerView;
    /**
     * Design being edited; its designJson is overwritten with a fresh serialization after edits
     * and then persisted with save.
     */
    public InvitationModel designModel;
    public ImageView previewImage;
    /**
     * Background image reference written as the main uri by buildDesignJson; while it is null that
     * call fails inside its try block and returns null.
     */
    public Uri imageUri;
    /**
     * Blocks the screen while the background and layers load; the load thread's error path
     * dismisses it.
     */
    public AlertDialog loadingDialog;

    public FirebaseAnalytics analytics;
    public QrGeneratorDialog qrDialog;
    /**
     * Set by each open*Format method when it pushes a format fragment onto the back stack, and
     * cleared by onBackPressed and selectSticker; while true, those methods return early, so only
     * one format panel is stacked at a time.
     */
    public boolean fragmentOpen = false;
    /**
     * Used by onShow when the watermark label is tapped; while it is null, the watermark is hidden
     * without showing an ad.
     */
    public RewardedAd rewardedAd;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public TextView watermarkView;
    /**
     * Starts false and turns true only when StickerRepository reports its keys; until then
     * addSticker shows a loading toast and opens nothing.
     */
    public boolean stickersLoaded = false;
    /**
     * Starts false; onStickerAdded returns early while it is false, so stickers added during the
     * restore do not trigger saves.
     */
    public boolean designLoaded = false;
    // True while the frame picker is open: frames and stickers arrive through the same onStickerSelected.
    public boolean pickingFrame = false;

    /**
     * Static so callbacks holding the activity can start the next screen; the model travels under
     * the same "MODEL" key that onCreate reads.
     */
    public static void openDesignComplete(GreetingsMakerActivity activity) {

        Intent intent = new Intent(activity, DesignCompleteActivity.class);
        intent.putExtra("MODEL", activity.designModel);
        activity.startActivity(intent);
    }


    /**
     * resizeText runs after the text change so the sticker's bounds fit the new string; the design
     * is saved even when the current sticker is not text.
     */
    @Override
    public void setFormattedText(String text) {
        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            ((TextSticker) stickerView.getCurrentSticker()).text = text;
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
        }
        stickerView.invalidate();
        designModel.designJson = buildDesignJson();
        designModel.save(GreetingsMakerActivity.this);
    }

    /**
     * Both the field and the paint are set: textColor is what buildDesignJson and the copy icon
     * read, while textPaint is what draws. This path does not rebuild designJson itself.
     */
    @Override
    public void setFormattedColor(int color) {
        if (stickerView.getCurrentSticker() instanceof TextSticker) {

            TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
            textSticker.textColor = color;
            textSticker.textPaint.setColor(color);
            stickerView.invalidate();
        }
    }

    @Override
    public void addText() {

        // The sticker view is locked while the text input dialog is open. StickerViewDismissListener
        // is expected to unlock it.
        stickerView.locked = true;
        stickerView.invalidate();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_text_input);
        // Not cancelable, so the dialog closes only through the OK or cancel listeners.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();

        // The listener is attached after show; any dismiss, from OK or cancel, goes through
        // StickerViewDismissListener.
        dialog.setOnDismissListener(new StickerViewDismissListener(this));

        TextInputEditText editText = dialog.findViewById(R.id.dialog_edit_text);

        TextView ok = dialog.findViewById(R.id.txt_dialog_add_txt_ok);
        TextView cancel = dialog.findViewById(R.id.txt_dialog_add_txt_cancel);

        // findViewById on a dialog can return null if the layout lacks an id, so the listeners are
        // attached only when all three views exist.
        if (ok != null && cancel != null && editText != null) {

            ok.setOnClickListener(new TextStickerConfirmListener(this, editText, dialog));

            cancel.setOnClickListener(new DialogDismissClickListener(this, dialog));
        }

    }


    /**
     * Frame picking needs the network; offline, it shows a toast and returns before the view is
     * locked or pickingFrame is set.
     */
    @Override
    public void addFrame() {

        if (!DensityUtils.isOnline(this)) {
            Toast.makeText(this, "Not Conected to internet", Toast.LENGTH_SHORT).show();
            return;
        }
        stickerView.locked = true;
        stickerView.invalidate();
        // Makes the next onStickerSelected result take the frame branch, which stores it with
        // category "frames" and overlay type frame.
        pickingFrame = true;

        android.app.AlertDialog selectionDialog = new FrameSelectionDialog(this, R.style.MaterialNoActionTheme);
        selectionDialog.show();
        selectionDialog.setOnDismissListener(new GreetingsStickerRefreshListener(this));

    }


    /**
     * Request code 512 is handled in onActivityResult by copying the picked image into the app's
     * sticker folder.
     */
    @Override
    public void addGallery() {


        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 512);


    }

    @Override
    public void addSticker() {

        Bundle bundle = new Bundle();
        // The event is logged before the online and loaded checks, so taps that end in a toast are
        // counted too.
        analytics.logEvent("event_sicker_picker_clicked", bundle);

        if (!DensityUtils.isOnline(this)) {
            Toast.makeText(this, "Not Conected to internet", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!stickersLoaded) {
            Toast.makeText(this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
            return;
        }

        stickerView.locked = true;
        stickerView.invalidate();
        android.app.AlertDialog categoryPickerDialog = new StickerCategoryPickerDialog(this, R.style.MaterialNoActionTheme);

        categoryPickerDialog.show();
        // A different dismiss listener from the frame picker's; the category dialog leads to
        // onStickerCategorySelected, which opens the actual sticker grid.
        categoryPickerDialog.setOnDismissListener(new StickerViewResetListener(this));
    }

    /**
     * Shared entry point for both pickers. With pickingFrame false, the call is handed to
     * onCategoryStickerSelected; otherwise the downloaded file becomes a frame layer.
     */
    @Override
    public void onStickerSelected(String remoteUri, String uri, String category) {
        if (!pickingFrame) {
            onCategoryStickerSelected(remoteUri, uri, category);
            return;
        }

        SQLiteDatabase db = openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);
        // Delete then insert keeps at most one StickersInfo row per remote uri, with the newest
        // local path.
        db.delete("StickersInfo", "remoteuri = ?", new String[]{remoteUri});
        ContentValues contentValues = new ContentValues();
        contentValues.put("remoteuri", remoteUri);
        contentValues.put("localuri", uri);
        contentValues.put("category", "frames");
        db.insert("StickersInfo", null, contentValues);

        Bitmap bitmap = BitmapFactory.decodeFile(uri);

        int density = getResources().getDisplayMetrics().densityDpi;
        // Tagging the bitmap with the screen density makes BitmapDrawable treat its pixels as
        // screen pixels, so it is drawn without density scaling.
        bitmap.setDensity(density);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

        Sticker sticker = new ImageSticker(drawable, 2, uri);
        // The frame overlay type makes selectSticker open the frame panel and makes
        // buildDesignJson store the layer's tint as bordercolor.
        sticker.overlayType = "overlay_type_frame";
        stickerView.addSticker(sticker);
        designModel.designJson = buildDesignJson();
        designModel.save(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greetings_maker);

        analytics = FirebaseAnalytics.getInstance(this);
        getSupportActionBar().setTitle(getString(R.string.editing));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Opening once here creates the database file if it does not exist yet; the picker paths
        // open it again before writing.
        openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);

        stickerView = findViewById(R.id.greetings_frame);
        watermarkView = findViewById(R.id.txt_watermark);
        // Tapping the watermark offers its removal; the dialog's choices come back through onShow,
        // onHide, onPlay and onPause2.
        watermarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoveWatermarkDialog dialog = new RemoveWatermarkDialog(GreetingsMakerActivity.this);
                dialog.show(getSupportFragmentManager(), "Remove Watermark Dialog");
            }
        });

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });
        adRequest = new AdRequest.Builder().build();
        UserRepository.getOrCreate(this);

        // The interstitial result is handled by AdLoadCallback2, which receives this activity.
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new AdLoadCallback2(this));


        // The three pick-from-image color pickers read the canvas through getDrawingCache, which
        // needs this enabled.
        stickerView.setDrawingCacheEnabled(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.layout_loading_dialog);
        builder.setCancelable(false);
        builder.create();


        // Four corner handles are built here, each with its icon event, and handed to the view by
        // setIcons below.
        Drawable drawableClose = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);
        ImageSticker iconClose = new ImageSticker(drawableClose, DrawableSticker.LEFT_TOP);
        iconClose.iconEvent = new DeleteIconEvent();

        Drawable drawableScale = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
        ImageSticker iconScale = new ImageSticker(drawableScale, DrawableSticker.RIGHT_BOTTOM);
        iconScale.iconEvent = new ScaleIconEvent();

        Drawable drawableCopy = ContextCompat.getDrawable(this, R.drawable.ic_baseline_content_copy_24);
        ImageSticker iconCopy = new ImageSticker(drawableCopy, DrawableSticker.LEFT_BOTTOM);
        // The copy handle duplicates the current layer unless it is locked; text and image layers
        // are copied field by field, and other kinds are skipped.
        iconCopy.iconEvent = new CopyIconEvent() {
            @Override
            public void onActionUp(StickerView view, MotionEvent event) {
                if (stickerView.getCurrentSticker() != null && !stickerView.getCurrentSticker().locked) {

                    if (stickerView.getCurrentSticker() instanceof TextSticker) {

                        TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
                        TextSticker sticker = new TextSticker(GreetingsMakerActivity.this, textSticker.source, textSticker.text);
                        // The font is resolved again from the stored font name through FontTable,
                        // so the copy gets the same typeface as the source.
                        sticker.setTypeface(ResourcesCompat.getFont(GreetingsMakerActivity.this, FontTable.getFontId(textSticker.fontName)), textSticker.fontName);
                        sticker.setBold(textSticker.bold);
                        sticker.setItalic(textSticker.italic);
                        sticker.setUnderline(textSticker.underline);
                        sticker.setStrikeThrough(textSticker.strikeThrough);
                        sticker.setStroke(textSticker.stroke);
                        sticker.setShadowEnabled(textSticker.textShadow);
                        sticker.setShadowRadius(textSticker.shadowRadius);
                        sticker.setShadowColor(textSticker.shadowColor);
                        sticker.setTextColor(textSticker.textColor);


                        stickerView.addSticker(sticker);
                        // resizeText runs after addSticker so the copy's bounds match its copied
                        // styling.
                        sticker.resizeText();
                        stickerView.invalidate();
                    } else if (stickerView.getCurrentSticker() instanceof ImageSticker) {

                        ImageSticker imageSticker = (ImageSticker) stickerView.getCurrentSticker();
                        // newDrawable().mutate() gives the copy its own drawable state, so later
                        // opacity or color filter changes to one layer do not show on the other.
                        ImageSticker newImageSticker = new ImageSticker(imageSticker.drawable.getConstantState().newDrawable().mutate(), 3, imageSticker.source);

                        newImageSticker.opacity = imageSticker.opacity;
                        newImageSticker.overlayType = imageSticker.overlayType.toString();
                        newImageSticker.tintColor = imageSticker.tintColor;

                        stickerView.addSticker(newImageSticker);
                        stickerView.invalidate();
                    }
                }
                // Runs whether or not anything was copied, so a tap with no selection still
                // rewrites and saves the design.
                designModel.designJson = buildDesignJson();
                designModel.save(GreetingsMakerActivity.this);

            }

            @Override
            public void onActionDown(StickerView view, MotionEvent event) {

            }

            @Override
            public void onActionMove(StickerView view, MotionEvent event) {

            }
        };

        Drawable drawableFlip = ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp);
        ImageSticker iconFlip = new ImageSticker(drawableFlip, DrawableSticker.RIGHT_TOP);
        iconFlip.iconEvent = new FlipIconEvent();

        ArrayList<ImageSticker> icons = new ArrayList<ImageSticker>(4);
        icons.add(iconClose);
        icons.add(iconScale);
        icons.add(iconFlip);
        icons.add(iconCopy);

        // Listener through which the sticker view reports touches and edits; most edit events here
        // end in a save.
        stickerView.operationListener = new StickerView.OnStickerOperationListener() {
            @Override
            public void onEmptyAreaClicked() {

                // A tap on empty canvas closes an open format panel by going back to the base
                // panel.
                if (fragmentOpen) {
                    onBackPressed();
                }
                stickerView.invalidate();
            }

            @Override
            public void onStickerAdded(Sticker sticker) {
                // Not while OverlayLoader2 restores the design (designLoaded false): its matrices are set after each add.
                if (!designLoaded) return;
                designModel.designJson = buildDesignJson();
                designModel.save(GreetingsMakerActivity.this);
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

                designModel.designJson = buildDesignJson();
                designModel.save(GreetingsMakerActivity.this);
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    // Double tap opens the text panel directly; a single tap goes through
                    // selectSticker.
                    openTextFormat(sticker);
                }
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                // Drag, zoom and flip each save only when the gesture finishes, not on every move.
                designModel.designJson = buildDesignJson();
                designModel.save(GreetingsMakerActivity.this);
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                designModel.designJson = buildDesignJson();
                designModel.save(GreetingsMakerActivity.this);
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                selectSticker(sticker);
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                designModel.designJson = buildDesignJson();
                designModel.save(GreetingsMakerActivity.this);
            }
        };
        stickerView.setIcons(icons);

        previewImage = findViewById(R.id.greetings_image_view);

        // Without a model there is nothing to edit, so the activity finishes and returns before
        // any loading starts.
        if (getIntent() != null && getIntent().getSerializableExtra("MODEL") != null) {
            designModel = (InvitationModel) getIntent().getSerializableExtra("MODEL");
        } else {
            Toast.makeText(GreetingsMakerActivity.this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        designModel.prepare(this);


        AlertDialog.Builder loadBuilder = new AlertDialog.Builder(GreetingsMakerActivity.this);
        loadBuilder.setView(R.layout.layout_loading_dialog);
        loadBuilder.setCancelable(false);
        // Kept in a field so the load thread's error path can dismiss it.
        loadingDialog = loadBuilder.create();

        loadingDialog.show();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // Clears any layers before the stored design is decoded and restored.
                stickerView.removeAllStickers();
                try {

                    // The design JSON is expected to hold a "main" object with a "main_uri"
                    // string; a missing key throws and ends in the catch below.
                    JSONObject jsonObject = new JSONObject(designModel.designJson);
                    JSONObject jsonMainUri = jsonObject.getJSONObject("main");
                    String uri = jsonMainUri.getString("main_uri");
                    imageUri = Uri.parse(uri);
                    Bitmap bitmap;
                    // Uris beginning with "file:/" are opened through the ContentResolver; any
                    // other string is decoded as a plain filesystem path.
                    if (uri.startsWith("file:/")) {
                        InputStream inputStream = getContentResolver().openInputStream(imageUri);
                        bitmap = BitmapFactory.decodeStream(inputStream);

                    } else {
                        bitmap = BitmapFactory.decodeFile(uri);
                    }
                    int density = getResources().getDisplayMetrics().densityDpi;
                    // If decoding fails, the bitmap is null and this line throws. The catch below
                    // logs it and closes the loading dialog with an error message.
                    bitmap.setDensity(density);

                    // The bitmap is applied on the main thread because views may only be touched
                    // there.
                    runOnUiThread(new SetBitmapTask(GreetingsMakerActivity.this, bitmap));

                    // Layer restoration is posted to the top_parent view so it runs on the main
                    // thread, with the parsed JSON and the display metrics it needs to rebuild
                    // each sticker.
                    findViewById(R.id.top_parent).post(new OverlayLoader2(GreetingsMakerActivity.this, jsonObject, getResources().getDisplayMetrics()));

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            Toast.makeText(GreetingsMakerActivity.this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        };

        new Thread(runnable).start();

        AddComponentFragment addComponentFragment = new AddComponentFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added without a back stack entry, so it stays the base panel that format fragments
        // replace and that going back returns to.
        transaction.replace(R.id.greetings_maker_base, addComponentFragment, "add component");
        transaction.commit();

        // Only the key callback is used here: success enables the sticker picker and failure shows
        // a toast.
        StickerRepository.getInstance(new KeyCallback() {
            @Override
            public void onKeysLoadFailed(String message) {
                Toast.makeText(GreetingsMakerActivity.this, "Failed to load stickers", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onKeysChanged(ArrayList<String> keys, HashMap<String, SpriteLibrary> spriteLibrary) {
                stickersLoaded = true;
            }
        });


        FrameRepository.request(new FrameRepository.FrameCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onLoaded(ArrayList<FrameImage> frameImages, ArrayList<FrameImage> categories) {

            }
        });
    }


    /** Opens the format panel of the selected sticker's kind; a tapped sticker and added text come here. */
    public void selectSticker(Sticker sticker) {

        // popBackStackImmediate removes the open format panel before the new one is chosen;
        // fragmentOpen is reset in each branch so the open method does not return early.
        if (fragmentOpen) {
            getSupportFragmentManager().popBackStackImmediate();
        }

        if (sticker instanceof TextSticker) {
            fragmentOpen = false;
            // Uses the view's current sticker rather than the argument; the other branches use
            // only the argument's overlay type.
            openTextFormat(stickerView.getCurrentSticker());
        } else if (sticker instanceof FrameSticker) {
            fragmentOpen = false;
            // Only frame and sticker types open a panel; a FrameSticker with any other type string
            // opens nothing.
            if (sticker.overlayType != null) {
                if (sticker.overlayType.equals("overlay_type_frame")) {
                    openFrameFormat();
                } else if (sticker.overlayType.equals("overlay_type_sticker")) {
                    openStickerFormat();
                }

            } else {
                // A missing type is written back onto the sticker as a sticker layer, so later
                // saves store it with that type.
                sticker.overlayType = "overlay_type_sticker";
                openStickerFormat();
            }
        }

        // Refreshes the corner handles for the new selection, for every kind of sticker.
        stickerView.updateIcons();
    }

    public final void openFrameFormat() {
        if (fragmentOpen) return;
        fragmentOpen = true;
        Fragment formatFrameFragment = new FormatFrameFragment();
        Bundle frameBundle = new Bundle();
        formatFrameFragment.setArguments(frameBundle);
        // The bundle is filled after setArguments, which works because the fragment holds the same
        // Bundle object; the cast needs the current sticker to be a FrameSticker.
        frameBundle.putInt("opacity", ((FrameSticker) stickerView.getCurrentSticker()).opacity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.greetings_maker_base, formatFrameFragment, "format sticker");
        // On the back stack, so going back returns to the base panel and onBackPressed clears
        // fragmentOpen.
        transaction.addToBackStack(null);
        transaction.commit();
    }


    public final void openStickerFormat() {
        if (fragmentOpen) return;
        fragmentOpen = true;
        Fragment formatStickerFragment = new FormatStickerFragment();
        Bundle stickerBundle = new Bundle();
        formatStickerFragment.setArguments(stickerBundle);
        // Same opacity hand-off as the frame panel, so the sticker panel's slider starts at the
        // layer's current value.
        stickerBundle.putInt("opacity", ((FrameSticker) stickerView.getCurrentSticker()).opacity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.greetings_maker_base, formatStickerFragment, "format sticker");
        transaction.addToBackStack(null);
        transaction.commit();
    }


    public final void openTextFormat(Sticker sticker) {

        if (fragmentOpen) return;
        fragmentOpen = true;
        // The bundle set below replaces any arguments newInstance attached, so the panel starts
        // from the sticker's current style; text color is not passed.
        Fragment formatTextFragment = FormatTextFragment.newInstance("", "");
        Bundle bundle = new Bundle();
        bundle.putString("default", ((TextSticker) sticker).text);
        bundle.putBoolean("isbold", ((TextSticker) sticker).bold);
        bundle.putBoolean("isitalic", ((TextSticker) sticker).italic);
        bundle.putBoolean("isUnderline", ((TextSticker) sticker).underline);
        bundle.putBoolean("isStrikeThrough", ((TextSticker) sticker).strikeThrough);
        bundle.putBoolean("isTextShadow", ((TextSticker) sticker).textShadow);
        bundle.putInt("shadowradius", ((TextSticker) sticker).shadowRadius);
        bundle.putInt("shadowcolor", ((TextSticker) sticker).shadowColor);
        bundle.putBoolean("isstroke", ((TextSticker) sticker).stroke);
        bundle.putString("font", ((TextSticker) sticker).fontName);
        formatTextFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.greetings_maker_base, formatTextFragment, "format text");
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @Override
    public void onSelect(AdConfig config) {

        // An adFree value of "1" hides the watermark. Any other value shows it, and a null
        // value throws.
        if (config.adFree.equals("1")) {
            watermarkView.setVisibility(View.GONE);
        } else
            watermarkView.setVisibility(View.VISIBLE);
    }

    /**
     * Serializes the background uri and every layer, in list order from bottom to top, into one
     * GreetingsTemplate JSON string. Each layer becomes a StickerInfo with its nine matrix values
     * and its other fields as strings. Any exception is printed and yields null, which callers
     * store straight into designJson.
     */
    public final String buildDesignJson() {
        try {
            GreetingsTemplate template = new GreetingsTemplate();
            template.mainType = "main_type_uri";
            template.mainUri = imageUri.toString();
            List<Sticker> stickers = stickerView.getStickers();
            for (int i = 0; i < stickerView.getStickerCount(); i++) {

                boolean isBold, isItalic, isUnderline, isStrikeThrough, isStroke, isTextShadow;
                int shadowcolor, shadowradius, opacity, bordercolor;
                float size;
                String type;
                String text;

                String font;
                int fontColor;


                Sticker sticker = stickers.get(i);

                if (sticker instanceof TextSticker) {

                    text = ((TextSticker) sticker).text;
                    fontColor = ((TextSticker) sticker).textColor;
                    font = ((TextSticker) sticker).fontName;
                    isBold = ((TextSticker) sticker).bold;
                    isItalic = ((TextSticker) sticker).italic;
                    isUnderline = ((TextSticker) sticker).underline;
                    isStrikeThrough = ((TextSticker) sticker).strikeThrough;
                    isStroke = ((TextSticker) sticker).stroke;
                    isTextShadow = ((TextSticker) sticker).textShadow;
                    shadowcolor = ((TextSticker) sticker).shadowColor;
                    shadowradius = ((TextSticker) sticker).shadowRadius;
                    size = ((TextSticker) sticker).textSize;
                    // Text size is stored divided by the display density, so it is independent of
                    // screen density: 48 px at density 3.0 is saved as "16.0".
                    size = (size / (getResources().getDisplayMetrics().density));

                    type = "overlay_type_text";
                    opacity = 0;
                    bordercolor = 0;

                } else {
                    isBold = false;
                    isItalic = false;
                    isUnderline = false;
                    isStrikeThrough = false;
                    isStroke = false;
                    isTextShadow = false;
                    shadowcolor = 0;
                    shadowradius = 0;
                    size = 0;
                    // Non-text layers keep their own overlay type and get placeholder text fields;
                    // the text "x" and empty font mark that there is no text.
                    type = sticker.overlayType;
                    font = "";
                    fontColor = 0;
                    text = "x";
                    // This cast treats every non-text layer as a FrameSticker; any other class
                    // throws and the whole call returns null.
                    opacity = ((FrameSticker) sticker).opacity;
                    bordercolor = 0;

                    // Only frame layers keep their tint as bordercolor; sticker layers always
                    // store 0.
                    if (type.equals("overlay_type_frame")) {
                        bordercolor = ((FrameSticker) sticker).tintColor;
                    }
                }


                float[] matrix = new float[9];
                // The layer's full transform, with translation, scale, rotation and flip, is saved
                // as nine floats for OverlayLoader2 to restore.
                sticker.matrix.getValues(matrix);
                StickerInfo stickerInfo = new StickerInfo(type, sticker.source, text,
                        matrix, sticker.visible + "", fontColor + "", font,
                        isBold + "", isItalic + "", isUnderline + "", isStrikeThrough + "",
                        isStroke + "", isTextShadow + "", shadowcolor + "", shadowradius + "", opacity + "", bordercolor + "", size + "");

                template.stickers.add(stickerInfo);

            }

            return template.toJson();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onShow() {
        // With an ad loaded, watermark removal is left to WatermarkRemovedListener after the ad is
        // shown; with none, the watermark is hidden at once.
        if (rewardedAd != null) {
            rewardedAd.show(this, new WatermarkRemovedListener(this));
        } else {
            watermarkView.setVisibility(View.GONE);
            Toast.makeText(this, "Watermark Removed", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onColorChanged(int color) {
        // Unconditional cast: the current sticker must be a FrameSticker, as it is when the frame
        // panel or onPickFromImage calls this.
        FrameSticker frameSticker = (FrameSticker) stickerView.getCurrentSticker();
        frameSticker.tintColor = color;
        // SRC_ATOP colors only where the frame's pixels are opaque, so transparent areas stay
        // clear; tintColor is kept so buildDesignJson can save it.
        frameSticker.drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        stickerView.invalidate();
        designModel.designJson = buildDesignJson();
        designModel.save(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Results are told apart by request code: DEFAULT_CODE adds an image layer, 512 imports a
        // gallery sticker, and UCrop replaces the background.
        if (requestCode == DEFAULT_CODE && resultCode == Activity.RESULT_OK) {

            if (data != null) {
                if (data.getData() != null) {
                    // This local imageUri hides the field, so the background uri is left unchanged
                    // in this branch.
                    Uri imageUri = data.getData();

                    try {
                        InputStream inputStream = getContentResolver().openInputStream(imageUri);

                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                        // These layers get no source path or overlay type, and this branch does
                        // not rebuild or save designJson.
                        stickerView.addSticker(new ImageSticker(drawable, 2));

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }


                } else if (data.getIntExtra("RESOURCE", -1) != -1) {
                    Drawable drawable = getDrawable(data.getIntExtra("RESOURCE", -1));

                    stickerView.addSticker(new ImageSticker(drawable, 2));
                }

            }


        } else if (requestCode == 512 && resultCode == Activity.RESULT_OK) {

            if (data != null) {

                Bundle bundle = new Bundle();
                analytics.logEvent("event_gallery_sticker", bundle);

                Uri imageUri = data.getData();
                AlertDialog.Builder builder = new AlertDialog.Builder(GreetingsMakerActivity.this);
                builder.setView(R.layout.layout_loading_dialog);
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();

                // Decoding and writing run off the main thread behind a non-cancelable loading
                // dialog.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String path = StoragePaths.getStickersPath(GreetingsMakerActivity.this);
                        // A timestamp name gives each import its own file, so earlier stickers are
                        // not overwritten.
                        String name = "sticker_" + System.currentTimeMillis() + ".png";

                        File file = new File(path);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        try {
                            InputStream inputStream = getContentResolver().openInputStream(imageUri);
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                            FileOutputStream fileOutputStream = new FileOutputStream(path + name);
                            // PNG is lossless, so Bitmap.compress ignores the quality value of 50
                            // for this format.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 50, fileOutputStream);
                            fileOutputStream.close();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The layer is built from the saved copy, so the design's
                                    // source path points into the app's sticker folder rather than
                                    // the picked content Uri.
                                    Drawable drawable = BitmapDrawable.createFromPath(path + name);
                                    Sticker sticker = new ImageSticker(drawable, 2, path + name);
                                    sticker.overlayType = "overlay_type_sticker";
                                    stickerView.addSticker(sticker);
                                    designModel.designJson = buildDesignJson();
                                    designModel.save(GreetingsMakerActivity.this);
                                }
                            });


                        } catch (Exception e) {
                            e.printStackTrace();
                            // Toasts need the main thread
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(GreetingsMakerActivity.this, getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
                                }
                            });

                        } finally {
                            // The finally block closes the loading dialog on both success and
                            // failure.
                            dialog.dismiss();
                        }
                    }
                }).start();


            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            if (data != null) {
                Uri croppedUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                if (croppedUri != null) {
                    // The field is replaced here, so this cropped file becomes the background uri
                    // that buildDesignJson writes.
                    imageUri = croppedUri;
                    RequestBuilder<Drawable> requestBuilder =
                            Glide.with(GreetingsMakerActivity.this)
                                    .load(imageUri);
                    requestBuilder.listener(new RequestListener<Drawable>() {


                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false from both callbacks lets Glide go on with its
                            // default handling, setting the image on success; a failure also shows
                            // a toast.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Toast.makeText(GreetingsMakerActivity.this, getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    });
                    requestBuilder.into(previewImage);
                    // Saved right away, while Glide is still loading the image in the background;
                    // the JSON needs only the new uri.
                    designModel.designJson = buildDesignJson();
                    designModel.save(this);
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Matched on the result code alone, so a crop error is reported whatever the request
            // code was.
            final Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
            if (cropError != null)
                cropError.printStackTrace();
            Toast.makeText(GreetingsMakerActivity.this, getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.greetings_maker_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the editor; every branch falls through to the super call below.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.greetings_maker_share) {

            analytics.logEvent("event_share_direct", new Bundle());

            AlertDialog dialog = null;
            try {

                // The canvas is locked before ShareImageTask starts rendering on its own thread
                // with the loading dialog showing.
                stickerView.locked = true;
                stickerView.invalidate();

                AlertDialog.Builder builder = new AlertDialog.Builder(GreetingsMakerActivity.this);
                builder.setView(R.layout.layout_loading_dialog);
                dialog = builder.create();

                dialog.show();
                new Thread(new ShareImageTask(this, dialog)).start();
            } catch (Exception e) {
                e.printStackTrace();
                // dialog may still be null here if the failure came before create returned;
                // SaveFailedToast gets it either way.
                runOnUiThread(new SaveFailedToast(this, dialog));

            }
        } else if (item.getItemId() == R.id.greetings_maker_save) {

            // Saving first asks for a name; SaveImageCallback receives the result.
            RenameGreetingDialog dialog = new RenameGreetingDialog(this, "", new SaveImageCallback(this));
            dialog.show(getSupportFragmentManager(), "rename greetings");

        } else if (item.getItemId() == R.id.greetings_maker_stack) {

            // The reorder list shows the layers top first; an item is selected while its sticker is visible.
            ReorderDialog reorderDialog = new ReorderDialog(this, new ArrayList<>(), this);
            for (int i = stickerView.getStickerCount() - 1; i >= 0; i--) {
                ReorderItem layer = new ReorderItem();
                layer.bitmap = stickerView.getStickers().get(i).createBitmap();
                // ReorderItem's locked field carries the layer's visibility, so an unchecked row
                // stands for a hidden layer.
                layer.locked = stickerView.getStickers().get(i).visible;
                reorderDialog.items.add(layer);
            }
            reorderDialog.show();

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();

        // A new rewarded ad is requested on every resume, and the result is handed to
        // AdLoadCallback.
        RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build(), new AdLoadCallback(this));

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Sticker branch of the picker: the same one-row-per-remote-uri cache as frames, but with the
     * picked category, and the layer is typed as a sticker.
     */
    public void onCategoryStickerSelected(String remoteUri, String uri, String category) {

        Bundle bundle = new Bundle();
        bundle.putString("sticker_category", category);
        analytics.logEvent("event_sticker_selected", bundle);

        SQLiteDatabase db = openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);
        db.delete("StickersInfo", "remoteuri = ?", new String[]{remoteUri});
        ContentValues contentValues = new ContentValues();
        contentValues.put("remoteuri", remoteUri);
        contentValues.put("localuri", uri);
        contentValues.put("category", category);
        db.insert("StickersInfo", null, contentValues);


        Bitmap bitmap = BitmapFactory.decodeFile(uri);

        int density = getResources().getDisplayMetrics().densityDpi;
        // As with frames, the screen density keeps the drawable from being scaled again when
        // drawn.
        bitmap.setDensity(density);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

        Sticker sticker = new ImageSticker(drawable, 2, uri);
        sticker.overlayType = "overlay_type_sticker";
        stickerView.addSticker(sticker);
        designModel.designJson = buildDesignJson();
        designModel.save(this);

    }

    @Override
    public void onQrSaved(String uri) {
        // The saved QR image file becomes an ordinary sticker layer whose source is that file
        // path.
        Drawable drawable = BitmapDrawable.createFromPath(uri);
        Sticker sticker = new ImageSticker(drawable, 2, uri);
        sticker.overlayType = "overlay_type_sticker";
        stickerView.addSticker(sticker);
        designModel.designJson = buildDesignJson();
        designModel.save(this);
    }

    @Override
    public void onOpacityChanged(float opacity) {

        if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof FrameSticker) {
            ((FrameSticker) stickerView.getCurrentSticker()).setOpacity((int) opacity);
            stickerView.invalidate();
        }
        // The design is saved even if the current sticker is not a frame layer.
        designModel.designJson = buildDesignJson();
        designModel.save(this);
    }

    @Override
    public void onStickerOpacityChanged(float opacity) {

        if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof FrameSticker) {
            ((FrameSticker) stickerView.getCurrentSticker()).setOpacity((int) opacity);
            stickerView.invalidate();
        }
        designModel.designJson = buildDesignJson();
        designModel.save(this);
    }

    @Override
    public void onPickShadowColorFromImage() {
        // Rebuilding the cache makes the snapshot show the canvas as it is now, not an older
        // render.
        stickerView.destroyDrawingCache();
        stickerView.buildDrawingCache();

        // The picker gets its own mutated drawable copy of the snapshot, so it never touches the
        // cache bitmap's drawable state.
        new ColorPickerDialog2(this, new BitmapDrawable(stickerView.getDrawingCache()).getConstantState().newDrawable().mutate(), new ColorPickerDialog2.OnColorPickedListener() {
            @Override
            public void onColorPicked(int pickedColor, boolean ok) {
                if (ok) {
                    // onShadowColorChanged already saves, so a confirmed pick saves the design
                    // twice.
                    onShadowColorChanged(pickedColor);
                    designModel.designJson = buildDesignJson();
                    designModel.save(GreetingsMakerActivity.this);
                }
            }
        }).show();
    }

    @Override
    public void onItemMoved(int from, int to) {
        // The reorder list runs top to bottom, the reverse of stored order. With 4 stickers, list
        // 0 maps to layer 3, so moving row 0 to row 2 calls swapLayers with layers 3 and 1.
        from = stickerView.getStickerCount() - 1 - from;
        to = stickerView.getStickerCount() - 1 - to;
        stickerView.swapLayers(from, to);
        designModel.designJson = buildDesignJson();
        designModel.save(this);
    }

    @Override
    public void onItemChanged(int position, boolean visible) {
        // Same mirroring as in onItemMoved. With 3 stickers, list position 0 is stored layer 2,
        // the topmost one.
        position = stickerView.getStickerCount() - 1 - position;
        // Visibility changes do not rebuild or save designJson here.
        stickerView.setStickerVisible(position, visible);
    }

    @Override
    public void onRemoveRequested() {
        // Removal goes through the view; onStickerDeleted in the operation listener does the save.
        stickerView.removeCurrentSticker();
    }

    @Override
    public void onShadowColorChanged(int pickedColor) {
        if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof TextSticker) {
            ((TextSticker) stickerView.getCurrentSticker()).setShadowColor(pickedColor);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
        }
        stickerView.invalidate();
        designModel.designJson = buildDesignJson();
        designModel.save(this);
    }

    @Override
    public void onFontSelected(FontItem fontItem) {
        if (stickerView.getCurrentSticker() instanceof TextSticker) {

            Typeface typeface = ResourcesCompat.getFont(this, fontItem.fontId);

            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(typeface, fontItem.label);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
        }
        stickerView.invalidate();
        designModel.designJson = buildDesignJson();
        designModel.save(this);
    }

    @Override
    public void onRadiusChanged(int percentage) {
        if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof TextSticker) {
            ((TextSticker) stickerView.getCurrentSticker()).setShadowRadius(percentage);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
        }
        stickerView.invalidate();
        designModel.designJson = buildDesignJson();
        designModel.save(this);
    }

    @Override
    public void onBoldToggled() {

        if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof TextSticker) {
            ((TextSticker) stickerView.getCurrentSticker()).toggleBold();
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
        }
        stickerView.invalidate();
        designModel.designJson = buildDesignJson();
        designModel.save(this);
    }

    @Override
    public void onStrikeToggled() {

        if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof TextSticker) {
            ((TextSticker) stickerView.getCurrentSticker()).toggleStrikeThrough();
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
        }
        stickerView.invalidate();
        designModel.designJson = buildDesignJson();
        designModel.save(this);
    }

    @Override
    public void onShadowToggled(boolean enabled) {

        if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof TextSticker) {
            ((TextSticker) stickerView.getCurrentSticker()).setShadowEnabled(enabled);
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
        }
        stickerView.invalidate();
        designModel.designJson = buildDesignJson();
        designModel.save(this);
    }

    @Override
    public void onItalicToggled() {

        if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof TextSticker) {
            ((TextSticker) stickerView.getCurrentSticker()).toggleItalic();
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
        }
        stickerView.invalidate();
        designModel.designJson = buildDesignJson();
        designModel.save(this);
    }

    @Override
    public void onUnderlineToggled() {

        if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof TextSticker) {
            ((TextSticker) stickerView.getCurrentSticker()).toggleUnderline();
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
        }
        stickerView.invalidate();
        designModel.designJson = buildDesignJson();
        designModel.save(this);
    }

    @Override
    public void onPlay() {
        // Both of these show the watermark again; only onShow and the rewarded ad path hide it.
        watermarkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause2() {
        watermarkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStrokeToggled() {

        if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof TextSticker) {
            ((TextSticker) stickerView.getCurrentSticker()).toggleStroke();
            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
        }
        stickerView.invalidate();
        designModel.designJson = buildDesignJson();
        designModel.save(this);
    }

    @Override
    public void onHide() {
        // Opens the premium screen; the editor stays on the stack underneath.
        Intent intent = new Intent(GreetingsMakerActivity.this, PremiumActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPickTextColorFromImage() {

        stickerView.destroyDrawingCache();
        stickerView.buildDrawingCache();

        new ColorPickerDialog2(this, new BitmapDrawable(stickerView.getDrawingCache()).getConstantState().newDrawable().mutate(), new ColorPickerDialog2.OnColorPickedListener() {
            @Override
            public void onColorPicked(int pickedColor, boolean ok) {

                if (ok) {

                    // The color is applied only to text layers, but a confirmed pick saves the
                    // design either way.
                    if (stickerView.getCurrentSticker() instanceof TextSticker) {

                        TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
                        textSticker.textColor = pickedColor;
                        textSticker.textPaint.setColor(pickedColor);
                        stickerView.invalidate();
                    }

                    designModel.designJson = buildDesignJson();
                    designModel.save(GreetingsMakerActivity.this);
                }


            }
        }).show();
    }

    @Override
    public void onPickFromImage() {
        stickerView.destroyDrawingCache();
        stickerView.buildDrawingCache();

        new ColorPickerDialog2(GreetingsMakerActivity.this, new BitmapDrawable(stickerView.getDrawingCache()).getConstantState().newDrawable().mutate(), new ColorPickerDialog2.OnColorPickedListener() {
            @Override
            public void onColorPicked(int pickedColor, boolean ok) {

                if (ok) {
                    // The color picked from the canvas is passed to onColorChanged, which tints
                    // the current frame and saves.
                    onColorChanged(pickedColor);
                }

            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // super pops a stacked format fragment, or finishes the activity when none is left; the
        // flag is then cleared so a new panel can open.
        super.onBackPressed();
        if (fragmentOpen) {
            fragmentOpen = false;
        }
    }

    @Override
    public void onStickerCategorySelected(String category) {

        Bundle bundle = new Bundle();
        bundle.putString("sticker_category", category);
        analytics.logEvent("event_sticker_category_selected", bundle);

        // Clearing this sends the coming picker result down the category sticker path of
        // onStickerSelected.
        pickingFrame = false;
        StickerPickerDialog2 pickerDialog = new StickerPickerDialog2(this, R.style.MaterialNoActionTheme, category);
        pickerDialog.show();
    }

    @Override
    public void addQrCode() {
        stickerView.locked = true;
        stickerView.invalidate();
        qrDialog = new QrGeneratorDialog(this, R.style.MaterialNoActionTheme);
        qrDialog.show();
        // Clearing these window flags lets the QR dialog take focus and show the soft keyboard for
        // its input fields.
        qrDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The dismiss listener is set after show, so it applies to the dialog's first and only
        // closing.
        qrDialog.setOnDismissListener(new GreetingsStickerDismissListener(this));


    }
}
