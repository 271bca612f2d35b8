/*
 * Hosts the card editor. A design model arrives in the launching intent. Its saved sticker project
 * is parsed on a worker thread and rebuilt on the UI thread. The user then adds, formats, reorders
 * and removes text, picture, QR and frame stickers on the StickerFrame. Almost every edit ends the
 * same way: designJson is rebuilt through serializeStickers and designModel.save is called, so the
 * stored design follows the frame after each change. The formatPanelOpen flag is shared by the
 * selection handler, the three show...FormatPanel methods and onBackPressed, so a formatting
 * fragment is pushed only while none is marked open. Dialogs that add content lock the frame while
 * they are open, and a dismiss listener takes over once they close. Ads, analytics events and a
 * watermark toggle run alongside the editing.
 */
package wedding.card.maker.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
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
import java.util.ArrayList;
import java.util.HashMap;

import adapter.SpriteAdapter2;
import adapter.StickerAdapter;
import adapter.StickerSelectionCallback;
import app.callbacks.AddTextClickListener;
import app.callbacks.DismissDialogClickListener;
import app.callbacks.EditorUnlockOnDismiss;
import app.callbacks.ImageUriUpdater;
import app.callbacks.RewardedLoadCallback;
import app.callbacks.LoadAdCallback;
import app.callbacks.LockOnDismissListener;
import app.callbacks.SaveErrorTask;
import app.callbacks.SaveFileListener;
import app.callbacks.ShareImageTask2;
import app.callbacks.ShowLoadingTask;
import app.callbacks.StickerLoader;
import app.callbacks.UnlockOnDismiss;
import app.callbacks.ViewerUnlockOnDismiss;
import app.callbacks.WatermarkRemovedListener2;
import app.cloud.store.StickerCache;
import app.cloud.store.StickerRepository;
import app.cloud.store.UserRepository;
import app.dialog.ColorPickerDialog2;
import app.dialog.QrGeneratorDialog;
import app.dialog.RemoveWatermarkDialog;
import app.dialog.RenameGreetingDialog;
import app.dialog.ReorderDialog;
import app.dialog.StickerPickerDialog;
import app.dialog.StickerPickerDialog2;
import app.invitation.ui.AddComponentFragment;
import app.invitation.ui.FormatFrameFragment;
import app.invitation.ui.FormatStickerFragment;
import app.invitation.ui.FormatTextFragment;
import app.invitation.model.AdConfig;
import app.invitation.model.FontItem;
import app.invitation.model.InvitationModel;
import app.invitation.model.ReorderItem;
import app.invitation.model.SpriteLibrary;
import app.overlay.Overlay;
import app.resources.StoragePaths;
import app.sticker.callback.ActionCallback;
import app.sticker.callback.ContentCallback;
import app.sticker.callback.KeyCallback;
import app.sticker.callback.NameCallback;
import app.sticker.callback.StickerSetCallback;
import app.sticker.callback.TextCallback;
import app.sticker.view.FramedStickerView;
import app.sticker.view.PlainStickerView;
import app.sticker.view.StickerComponent;
import app.sticker.view.StickerProject;
import app.sticker.view.StickerView2;
import app.sticker.view.TextSticker2;
import app.sticker.view.OnStickerOperationListener;
import common.kit.utils.DensityUtils;
import thank.you.greetings.R;

import wedding.card.maker.dialog.FramesCategoryPickerDialog;
import wedding.card.maker.mysticker.StickerFrame;
import wedding.card.maker.utils.AppOpenManager;

/**
 * Implements the callbacks of the add-component and formatting fragments and of the picker, QR and
 * reorder dialogs. Each of them reports back to this activity directly.
 */
public class GreetingsMakerActivity2 extends AppCompatActivity
        implements AddComponentFragment.AddComponentCallback, FormatTextFragment.FormatTextListener, NameCallback,
        StickerSelectionCallback, FormatStickerFragment.StickerFormatCallback, QrGeneratorDialog.OnQrSavedListener,
        StickerAdapter.StickerSelectionCallback, FormatFrameFragment.FrameFormatCallback,
        ReorderDialog.ReorderListener, ContentCallback, ActionCallback, TextCallback,
        SpriteAdapter2.SpriteSelectionCallback {

    /**
     * Request code 0, checked in onActivityResult for a result that carries either a data Uri,
     * added as a plain sticker, or an int RESOURCE extra. Gallery picks use 512 instead.
     */
    public static final int DEFAULT_CODE = 0;
    public AdRequest adRequest;
    /**
     * Set or cleared by onSelect from the ad config, and cleared by onPlay and onPause2. When no
     * rewarded ad is loaded, onShow hides the watermark view without touching this flag.
     */
    public boolean watermarkRemoved = false;
    /**
     * Holds the last crop result Uri from UCrop. Glide loads it into greetingsImageView.
     */
    public Uri outputUri;
    public FirebaseAnalytics analytics;
    /**
     * Created in onCreate only after the model check passes. The loader tasks started there
     * receive this activity and reach the dialog through it.
     */
    public AlertDialog loadingDialog;
    public QrGeneratorDialog qrDialog;
    /**
     * True while a formatting fragment pushed by one of the show...FormatPanel methods is taken to
     * be on the back stack. It makes those methods return early. It also tells the selection and
     * delete handlers to pop the stack before anything else.
     */
    public boolean formatPanelOpen = false;
    /**
     * Becomes true once the sticker repository reports its keys. Until then addSticker only shows
     * a loading toast.
     */
    public boolean stickersLoaded = false;
    public boolean designLoaded = false;
    public StickerFrame stickerFrame;
    public ImageView greetingsImageView;
    /**
     * The design being edited, taken from the MODEL extra. Its designJson is rewritten from the
     * frame and saved after each edit, and its location is written into the project as the
     * background.
     */
    public InvitationModel designModel;
    public TextView watermarkView;
    public InterstitialAd interstitialAd;
    /**
     * Checked for null by onShow. When it is null, the watermark is hidden directly instead of
     * showing an ad.
     */
    public RewardedAd rewardedAd;

    /**
     * The frame's listener (StickerFrame casts its OnStickerOperationListener to this and reaches the activity
     * through it).
     */
    public abstract static class StickerOperationHandler implements OnStickerOperationListener {
        /**
         * Final, so the anonymous handler in onCreate, and any code that casts the frame's
         * listener to this type, reaches the same activity for the whole session.
         */
        public final GreetingsMakerActivity2 activity;

        public StickerOperationHandler(GreetingsMakerActivity2 activity) {
            this.activity = activity;
        }
    }

    /**
     * Hands the current model to DesignCompleteActivity as the serializable MODEL extra. This
     * activity reads its own model from the same key.
     */
    public static void startDesignComplete(GreetingsMakerActivity2 activity) {
        Intent intent = new Intent(activity, DesignCompleteActivity.class);
        intent.putExtra("MODEL", activity.designModel);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greetings_maker2);
        analytics = FirebaseAnalytics.getInstance(this);

        getSupportActionBar().setTitle(getString(R.string.editing));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Opens, and creates if needed, the private database that onFrameSelected and
        // onStickerSelected later write StickersInfo rows into.
        openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);

        stickerFrame = findViewById(R.id.greetings_frame);
        greetingsImageView = findViewById(R.id.greetings_image_view);
        watermarkView = findViewById(R.id.txt_watermark);

        watermarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoveWatermarkDialog dialog = new RemoveWatermarkDialog(GreetingsMakerActivity2.this);
                dialog.show(getSupportFragmentManager(), "Remove Watermark Dialog");
            }
        });

        // The completion callback ignores the status. The ad loads below start right away and do
        // not wait for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Create AppOpenAd
        AppOpenManager appOpenManager = new AppOpenManager(this);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();

        adRequest = requestBuilder.build();
        UserRepository.getOrCreate(this);

        // Reuses the shared adRequest built just above. LoadAdCallback is given this activity to
        // report the load result to.
        InterstitialAd.load(this,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                this.adRequest, new LoadAdCallback(this));
        // The drawing cache is enabled so the frame's rendered bitmap can be read. The color
        // pickers destroy and rebuild it before each read.
        stickerFrame.setDrawingCacheEnabled(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(GreetingsMakerActivity2.this);
        builder.setView(R.layout.layout_loading_dialog);
        builder.setCancelable(false);
        builder.create();

        // One handler serves the whole session. Deletes, moves, touch ends and flips each
        // re-serialize the frame and save the model, so the stored design is updated after every
        // gesture.
        stickerFrame.setOnStickerOperationListener(new StickerOperationHandler(this) {

            @Override
            public void onStickerDeleted() {
                designModel.designJson = serializeStickers();
                designModel.save(GreetingsMakerActivity2.this);

                // Otherwise a formatting panel for the removed sticker would stay on screen.
                // Popping it brings back the add-component fragment, which sits under the back
                // stack.
                if (formatPanelOpen) {
                    formatPanelOpen = false;
                    getSupportFragmentManager().popBackStackImmediate();
                }
            }

            @Override
            public void onStickerMoved() {
                designModel.designJson = serializeStickers();
                designModel.save(GreetingsMakerActivity2.this);

            }

            @Override
            public void onStickerTouchEnded() {
                designModel.designJson = serializeStickers();
                designModel.save(GreetingsMakerActivity2.this);

            }

            @Override
            public void onStickerSelected() {
                StickerView2 current = stickerFrame.getCurrentSticker();
                // Any open panel is popped and the flag reset first, because each show method
                // returns early while the flag is set. For example, selecting a text sticker while
                // the sticker panel is open pops that panel, and showTextFormatPanel then pushes
                // the text panel.
                if (formatPanelOpen) {
                    formatPanelOpen = false;
                    getSupportFragmentManager().popBackStackImmediate();
                }
                if (current instanceof TextSticker2) {
                    formatPanelOpen = false;

                    showTextFormatPanel(stickerFrame.getCurrentSticker());
                } else if (current instanceof PlainStickerView) {
                    formatPanelOpen = false;
                    showStickerFormatPanel(stickerFrame.getCurrentSticker());
                } else if (current instanceof FramedStickerView) {
                    formatPanelOpen = false;
                    showFrameFormatPanel();
                }

                // bring the selected sticker to the front
                StickerView2 selected = stickerFrame.currentSticker;
                if (selected != null) {
                    // Moving from the sticker's current index to the last index puts it last in
                    // stickers, which the reorder code treats as top-most. With 4 stickers,
                    // selecting the one at index 1 moves it to index 3.
                    stickerFrame.moveSticker(stickerFrame.stickers.indexOf(selected),
                            stickerFrame.stickers.size() - 1);
                }

            }

            @Override
            public void onStickerFlipped() {
                designModel.designJson = serializeStickers();
                designModel.save(GreetingsMakerActivity2.this);

            }


        });

        // The model is required. Without a MODEL extra the activity shows an error toast and
        // finishes, and the return keeps the rest of onCreate from using a null designModel.
        if (getIntent() != null && getIntent().getSerializableExtra("MODEL") != null) {
            designModel = (InvitationModel) getIntent().getSerializableExtra("MODEL");
        } else {
            Toast.makeText(this, getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Must run after designModel is assigned and before the loader thread reads designJson.
        designModel.prepare(this);

        AlertDialog.Builder loadBuilder = new AlertDialog.Builder(GreetingsMakerActivity2.this);
        loadBuilder.setView(R.layout.layout_loading_dialog);
        loadBuilder.setCancelable(false);
        // Not cancelable, so the user cannot dismiss it by tapping outside or pressing Back while
        // the project is being rebuilt.
        loadingDialog = loadBuilder.create();

        // Parsing the saved project runs off the UI thread; the views are built in
        // StickerLoader, posted back to the UI through top_parent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both tasks go to the UI thread because they touch views. Tasks posted with
                // runOnUiThread from another thread run in posting order, so the dialog is shown
                // before the background picture is set.
                runOnUiThread(new ShowLoadingTask(GreetingsMakerActivity2.this));
                // the design's picture (designModel.location) is the background
                runOnUiThread(new ImageUriUpdater(GreetingsMakerActivity2.this));

                // Clears whatever stickers the frame already holds before rebuilding. The views
                // are removed first and the list is emptied after, so the loop can still index the
                // list.
                for (int i = 0; i < stickerFrame.stickers.size(); i++) {
                    stickerFrame.removeView(stickerFrame.stickers.get(i));
                }

                stickerFrame.stickers.clear();

                // Stays null when designJson cannot be parsed. The null is then handed to the
                // loader unchanged.
                StickerProject stickerProject = null;
                try {
                    stickerProject = StickerProject.fromJson(designModel.designJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted even when the project could not be read, so the loader still closes the
                // loading dialog.
                View view = findViewById(R.id.top_parent);
                // View.post queues the loader on the UI thread. If top_parent is not yet attached,
                // the task waits and runs once the view is attached.
                view.post(new StickerLoader(GreetingsMakerActivity2.this, stickerProject));
            }
        }).start();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        AddComponentFragment fragment = new AddComponentFragment();
        // Added with replace but without addToBackStack. It stays as the base that popping a
        // formatting fragment returns to.
        fragmentTransaction.replace(R.id.greetings_maker_base, fragment, "add component");
        fragmentTransaction.commit();

        // Only a successful key load is recorded. addSticker checks stickersLoaded before it opens
        // the sticker picker, and a failure just shows a toast.
        StickerRepository.getInstance(new KeyCallback() {
            @Override
            public void onKeysChanged(ArrayList<String> categories, HashMap<String, SpriteLibrary> keys) {
                stickersLoaded = true;
            }

            @Override
            public void onKeysLoadFailed(String message) {
                Toast.makeText(GreetingsMakerActivity2.this, "Failed to load stickers", Toast.LENGTH_SHORT).show();
            }
        });

                StickerCache.getInstance(new StickerSetCallback() {
                    @Override
                    public void onStickerSetsLoaded(ArrayList<String> categories, HashMap<String, SpriteLibrary> keys) {

                    }

                    @Override
                    public void onStickerSetsLoadFailed(String message) {

                    }
                });


    }


    /**
     * Copies the selected text sticker's text, style flags, neon settings, stroke and font into
     * the fragment arguments, so the panel opens showing the sticker's current state. The caller
     * must pass a TextSticker2, because every read here casts to it.
     */
    public final void showTextFormatPanel(StickerView2 sticker) {
        if (formatPanelOpen) {
            return;
        }
        formatPanelOpen = true;

        Fragment currentFragment = FormatTextFragment.newInstance("", "");

        Bundle args = new Bundle();
        args.putString("default", ((TextSticker2) sticker).getText());

        args.putBoolean("isbold", ((TextSticker2) sticker).bold);
        args.putBoolean("isitalic", ((TextSticker2) sticker).italic);
        args.putBoolean("isUnderline", ((TextSticker2) sticker).underline);
        args.putBoolean("isStrikeThrough", ((TextSticker2) sticker).strikeThrough);
        // The fragment's keys call it shadow while the sticker calls it neon. isTextShadow,
        // shadowradius and shadowcolor carry the neon flag, radius and color.
        args.putBoolean("isTextShadow", ((TextSticker2) sticker).neon);

        args.putInt("shadowradius", ((TextSticker2) sticker).getNeonRadius());
        args.putInt("shadowcolor", ((TextSticker2) sticker).getNeonColor());
        args.putBoolean("isstroke", ((TextSticker2) sticker).stroked);

        args.putString("font", ((TextSticker2) sticker).getFont());

        currentFragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.greetings_maker_base, currentFragment, "format text");
        // Put on the back stack so that Back, or popBackStackImmediate from the handlers, removes
        // the panel and shows the add-component fragment again.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    /**
     * Shares the guard and back-stack handling of the text panel. Changes made in this panel come
     * back through onOpacityChanged, which sets the selected frame sticker's alpha.
     */
    public final void showFrameFormatPanel() {
        if (formatPanelOpen) {
            return;
        }
        formatPanelOpen = true;

        Fragment currentFragment = new FormatFrameFragment();

        Bundle args = new Bundle();

        currentFragment.setArguments(args);

        // The opacity passed is the alpha of stickerFrame itself. Filling the bundle after
        // setArguments still reaches the fragment, because the fragment holds this same Bundle
        // object and the commit comes later.
        args.putFloat("opacity", stickerFrame.getAlpha());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.greetings_maker_base, currentFragment, "format sticker");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    /**
     * Passes only the selected sticker's alpha. Opacity changes from this panel return through
     * onStickerOpacityChanged.
     */
    private void showStickerFormatPanel(StickerView2 sticker) {
        if (formatPanelOpen) {
            return;
        }
        formatPanelOpen = true;

        Fragment currentFragment = new FormatStickerFragment();

        Bundle args = new Bundle();
        currentFragment.setArguments(args);

        args.putFloat("opacity", sticker.getAlpha());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.greetings_maker_base, currentFragment, "format sticker");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    @Override
    public void addText() {
        // The frame is locked while the text dialog is open. UnlockOnDismiss is attached to the
        // dialog's dismissal, so whichever way the dialog closes, that listener runs.
        stickerFrame.setLocked(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_text_input);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new UnlockOnDismiss(this));
        // AlertDialog builds its custom content only when it is shown, so these lookups have to
        // come after show() to find the views.
        TextInputEditText editText = dialog.findViewById(R.id.dialog_edit_text);
        TextView okView = dialog.findViewById(R.id.txt_dialog_add_txt_ok);
        TextView cancelView = dialog.findViewById(R.id.txt_dialog_add_txt_cancel);
        // The click listeners are attached only when all three views are found. The dialog is
        // non-cancelable, so Back and outside taps do not close it.
        if (okView != null && cancelView != null && editText != null) {
            okView.setOnClickListener(new AddTextClickListener(this, editText, dialog));
            cancelView.setOnClickListener(new DismissDialogClickListener(this, dialog));
        }
    }

    @Override
    public void setFormattedColor(int color) {
        if (stickerFrame.getCurrentSticker() instanceof TextSticker2) {
            ((TextSticker2) stickerFrame.getCurrentSticker()).setTextColor(color);
            stickerFrame.invalidate();
        }
        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);
    }

    @Override
    public void onStickerCategorySelected(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("sticker_category", category);
        // Logs the chosen category under sticker_category, then opens StickerPickerDialog2 on that
        // category.
        analytics.logEvent("event_sticker_category_selected", bundle);
        StickerPickerDialog2 pickerDialog = new StickerPickerDialog2(this, R.style.MaterialNoActionTheme, category);
        pickerDialog.show();
    }

    @Override
    public void onFrameCategorySelected(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("sticker_category", category);
        analytics.logEvent("event_sticker_category_selected", bundle);
        StickerPickerDialog pickerDialog = new StickerPickerDialog(this, R.style.MaterialNoActionTheme, category);
        pickerDialog.show();
    }

    @Override
    public void onStrokeToggled() {
        // Reads the sticker's current flag and writes its inverse, so two taps restore the
        // original state. With no text sticker selected nothing changes, but the frame is still
        // redrawn and the design saved. The bold, italic, strike and underline toggles below
        // follow the same pattern.
        if (stickerFrame.getCurrentSticker() != null && stickerFrame.getCurrentSticker() instanceof TextSticker2) {
            ((TextSticker2) stickerFrame.getCurrentSticker()).setStroked(!((TextSticker2) stickerFrame.getCurrentSticker()).stroked);
        }
        stickerFrame.invalidate();
        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);

    }

    @Override
    public void setFormattedText(String text) {
        // Replaces the whole text of a selected text sticker. Any other selection is left alone,
        // yet the design is still saved.
        if (stickerFrame.getCurrentSticker() instanceof TextSticker2) {
            ((TextSticker2) stickerFrame.getCurrentSticker()).setText(text);
        }
        stickerFrame.invalidate();
        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);


    }

    @Override
    public void onBoldToggled() {
        if (stickerFrame.getCurrentSticker() != null && stickerFrame.getCurrentSticker() instanceof TextSticker2) {
            ((TextSticker2) stickerFrame.getCurrentSticker()).setBold(!((TextSticker2) stickerFrame.getCurrentSticker()).bold);
        }
        stickerFrame.invalidate();
        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);

    }

    @Override
    public void onFontSelected(FontItem font) {
        // Only the label of the FontItem is handed to the sticker.
        if (stickerFrame.getCurrentSticker() instanceof TextSticker2) {
            ((TextSticker2) stickerFrame.getCurrentSticker()).setFont(font.label);

        }
        stickerFrame.invalidate();
        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);

    }

    @Override
    public void onItalicToggled() {
        if (stickerFrame.getCurrentSticker() != null && stickerFrame.getCurrentSticker() instanceof TextSticker2) {
            ((TextSticker2) stickerFrame.getCurrentSticker()).setItalic(!((TextSticker2) stickerFrame.getCurrentSticker()).italic);
        }
        stickerFrame.invalidate();
        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.greetings_maker_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemChanged(int position, boolean locked) {
        // the reorder list shows the stickers top-most first
        int reversePosition = stickerFrame.getStickerCount() - 1 - position;
        stickerFrame.stickers.get(reversePosition).setLocked(locked);
    }

    @Override
    public void onItemMoved(int from, int to) {
        // Both list positions are mirrored before the move. With 4 stickers, dragging row 0 to row
        // 2 moves index 3 to index 1.
        int fromIndex = stickerFrame.getStickerCount() - 1 - from;
        int toIndex = stickerFrame.getStickerCount() - 1 - to;
        stickerFrame.moveSticker(fromIndex, toIndex);
        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);
    }

    @Override
    public void onRemoveRequested() {
        // The sticker is taken out of the list before onStickerDeleted is called directly. That
        // order keeps it out of the JSON the handler saves, and the handler also closes any open
        // panel.
        stickerFrame.stickers.remove(stickerFrame.currentSticker);
        stickerFrame.removeView(stickerFrame.currentSticker);
        stickerFrame.currentSticker = null;
        stickerFrame.operationListener.onStickerDeleted();
    }

    @Override
    public void onSelect(AdConfig config) {
        // Only an adFree value of exactly "1" hides the watermark and sets the flag. Any other
        // value shows the watermark and clears the flag.
        if (config.adFree.equals("1")) {
            watermarkView.setVisibility(View.GONE);
            watermarkRemoved = true;
        } else {
            watermarkView.setVisibility(View.VISIBLE);
            watermarkRemoved = false;
        }
    }

    @Override
    public void onShow() {
        // When an ad is loaded it is shown, and WatermarkRemovedListener2 receives this activity
        // to act on the result.
        if (rewardedAd != null) {
            rewardedAd.show(this, new WatermarkRemovedListener2(this));
        } else {
            watermarkView.setVisibility(View.GONE);
            Toast.makeText(this, "Watermark Removed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPlay() {
        // Both onPlay and onPause2 put the watermark back and clear the flag.
        watermarkRemoved = false;
        watermarkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause2() {
        watermarkRemoved = false;
        watermarkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        // Sends the user to PremiumActivity. This activity stays underneath on the task.
        startActivity(new Intent(this, PremiumActivity.class));
    }

    @Override
    public void addQrCode() {
        // The frame is locked while the QR dialog is open. The finished QR image comes back
        // through onQrSaved.
        stickerFrame.setLocked(true);
        qrDialog = new QrGeneratorDialog(GreetingsMakerActivity2.this,
                R.style.MaterialNoActionTheme);
        qrDialog.show();
        // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM after show lets the dialog's
        // inputs take focus and raise the soft keyboard.
        qrDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        qrDialog.setOnDismissListener(new ViewerUnlockOnDismiss(this));

    }

    @Override
    public void onBackPressed() {
        // super pops the top back-stack fragment when there is one, and the flag is then cleared
        // so the next selection can open a panel. With an empty back stack, super finishes the
        // activity.
        super.onBackPressed();
        if (formatPanelOpen) formatPanelOpen = false;
    }

    @Override
    public void addGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");
        // Request code 512 sends the result to the onActivityResult branch that copies the picked
        // image into the stickers folder.
        startActivityForResult(photoPickerIntent, 512);
    }

    @Override
    public void addFrame() {
        // Frames need a connection. When offline only a toast is shown and the frame stays
        // unlocked.
        if (DensityUtils.isOnline(GreetingsMakerActivity2.this)) {

            stickerFrame.setLocked(true);
            android.app.AlertDialog dialog = new FramesCategoryPickerDialog(GreetingsMakerActivity2.this,
                    R.style.MaterialNoActionTheme);
            dialog.show();

            dialog.setOnDismissListener(new EditorUnlockOnDismiss(GreetingsMakerActivity2.this));
        } else {
            Toast.makeText(GreetingsMakerActivity2.this, "Not Conected to internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void addSticker() {
        analytics.logEvent("event_sicker_picker_clicked", new Bundle());

        String message = "";
        if (DensityUtils.isOnline(GreetingsMakerActivity2.this)) {
            // Needs both a connection and the repository keys. The picker always opens on the
            // fixed "Thank You" category.
            if (stickersLoaded) {
                stickerFrame.setLocked(true);
                android.app.AlertDialog pickerDialog =
                        new StickerPickerDialog2(GreetingsMakerActivity2.this, R.style.MaterialNoActionTheme,
                                "Thank You");
                pickerDialog.show();
                pickerDialog.setOnDismissListener(new LockOnDismissListener(GreetingsMakerActivity2.this));
            } else {
                message = getString(R.string.loading);
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            message = "Not Conected to internet";
            Toast.makeText(GreetingsMakerActivity2.this, message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.greetings_maker_save) {
            SaveFileListener callback = new SaveFileListener(this);

            // Saving starts with the rename dialog, given an empty starting name. SaveFileListener
            // receives the result with this activity.
            RenameGreetingDialog dialog = new RenameGreetingDialog(this, "", callback);
            dialog.show(getSupportFragmentManager(), "rename greetings");
        } else if (item.getItemId() == R.id.greetings_maker_share) {
            analytics.logEvent("event_share_direct", new Bundle());

            // Only the dialog setup and thread start are covered here; errors inside
            // ShareImageTask2 happen on its own thread and are handled there.
            AlertDialog dialog = null;
            try {
                // The frame stays locked while ShareImageTask2 runs on its own thread, and the
                // task is given the loading dialog.
                stickerFrame.setLocked(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(GreetingsMakerActivity2.this);
                builder.setView(R.layout.layout_loading_dialog);
                builder.setCancelable(false);
                dialog = builder.create();
                dialog.show();
                Runnable runnable = new ShareImageTask2(this, dialog);
                Thread thread = new Thread(runnable);
                thread.start();
            } catch (Exception e) {
                e.printStackTrace();
                // dialog can still be null here if building it threw. SaveErrorTask receives
                // whatever was created.
                runOnUiThread(new SaveErrorTask(this, dialog));
            }
        } else if (item.getItemId() == R.id.greetings_maker_stack) {
            ArrayList<ReorderItem> items = new ArrayList<>();

            // Walks the stickers from last to first so the rows list the top-most sticker first,
            // matching the mirrored indexes in onItemChanged and onItemMoved. For example, 3
            // stickers give rows for indexes 2, 1 and 0.
            for (int i = stickerFrame.getStickers().size(); --i >= 0; ) {
                StickerView2 view = stickerFrame.getStickers().get(i);
                ReorderItem layer = new ReorderItem();
                layer.bitmap = view.getDrawable();
                layer.locked = view.locked;
                items.add(layer);
            }

            ReorderDialog dialog = new ReorderDialog(this, items, this);
            dialog.show();

        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFrameSelected(String remoteUri, String localUri, String category) {
        SQLiteDatabase database = openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);

        // Deleting and then inserting keeps one StickersInfo row per remote Uri. Frames are filed
        // under the category "frames" whatever category was passed in.
        database.delete("StickersInfo", "remoteuri = ?", new String[]{remoteUri});
        ContentValues cv = new ContentValues();
        cv.put("remoteuri", remoteUri);
        cv.put("localuri", localUri);
        cv.put("category", "frames");

        database.insert("StickersInfo", null, cv);
        database.close();

        // The new frame starts at the top-left, 200dp square, unflipped, fully opaque and
        // unrotated. Sizes here are pixels from dpToPx, while serializeStickers writes sizes as
        // percentages of the frame.
        StickerComponent component = new StickerComponent(0.0F, 0.0F, DensityUtils.dpToPx(GreetingsMakerActivity2.this, 200.0F), DensityUtils.dpToPx(GreetingsMakerActivity2.this, 200.0F),
                2, false, 1.0F, 0.0F, "", Color.BLACK, "", false, false, false, false,
                false, false, 0, 0, localUri, 2);

        FramedStickerView view = new FramedStickerView(GreetingsMakerActivity2.this, component);
        stickerFrame.addSticker(view);

        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);

    }

    @Override
    public void onStrikeToggled() {
        if (stickerFrame.getCurrentSticker() != null && stickerFrame.getCurrentSticker() instanceof TextSticker2) {
            ((TextSticker2) stickerFrame.getCurrentSticker()).setStrikeThrough(!((TextSticker2) stickerFrame.getCurrentSticker()).strikeThrough);
        }
        stickerFrame.invalidate();
        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);

    }

    @Override
    public void onUnderlineToggled() {
        if (stickerFrame.getCurrentSticker() != null && stickerFrame.getCurrentSticker() instanceof TextSticker2) {
            ((TextSticker2) stickerFrame.getCurrentSticker()).setUnderline(!((TextSticker2) stickerFrame.getCurrentSticker()).underline);

        }
        stickerFrame.invalidate();
        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);

    }

    @Override
    public void onPickFromImage() {
        // Destroying and rebuilding the drawing cache makes the picker sample the frame as it
        // looks now. The bitmap is wrapped in a mutated drawable with its own state for the
        // dialog.
        stickerFrame.destroyDrawingCache();
        stickerFrame.setDrawingCacheEnabled(true);
        stickerFrame.buildDrawingCache();
        ColorPickerDialog2 dialog = new ColorPickerDialog2(GreetingsMakerActivity2.this,
                new BitmapDrawable(stickerFrame.getDrawingCache()).getConstantState().newDrawable().mutate(),
                new ColorPickerDialog2.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int pickedColor, boolean fromUser) {
                        // Only colors the user picked are applied. onColorChanged recolors the
                        // selected frame and saves the design.
                        if (fromUser) {
                            onColorChanged(pickedColor);
                        }
                    }
                });
        dialog.show();

    }

    @Override
    public void onPickTextColorFromImage() {
        stickerFrame.destroyDrawingCache();
        stickerFrame.setDrawingCacheEnabled(true);
        stickerFrame.buildDrawingCache();
        ColorPickerDialog2 dialog = new ColorPickerDialog2(GreetingsMakerActivity2.this,
                new BitmapDrawable(stickerFrame.getDrawingCache()).getConstantState().newDrawable().mutate(),
                new ColorPickerDialog2.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int pickedColor, boolean fromUser) {
                        if (fromUser) {
                            // A picked color is applied only to a selected text sticker, but the
                            // design is saved for any user pick.
                            if (stickerFrame.getCurrentSticker() instanceof TextSticker2) {
                                ((TextSticker2) stickerFrame.getCurrentSticker()).setTextColor(pickedColor);
                                stickerFrame.invalidate();
                            }
                            designModel.designJson = serializeStickers();
                            designModel.save(GreetingsMakerActivity2.this);

                        }
                    }
                });
        dialog.show();
    }

    @Override
    public void onPickShadowColorFromImage() {
        stickerFrame.destroyDrawingCache();
        stickerFrame.setDrawingCacheEnabled(true);
        stickerFrame.buildDrawingCache();
        ColorPickerDialog2 dialog = new ColorPickerDialog2(GreetingsMakerActivity2.this,
                new BitmapDrawable(stickerFrame.getDrawingCache()).getConstantState().newDrawable().mutate(),
                new ColorPickerDialog2.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int pickedColor, boolean fromUser) {
                        if (fromUser) {
                            // onShadowColorChanged sets the neon color of a selected text sticker
                            // before the save.
                            onShadowColorChanged(pickedColor);
                            designModel.designJson = serializeStickers();
                            designModel.save(GreetingsMakerActivity2.this);
                        }
                    }
                });
        dialog.show();
    }

    @Override
    public void onShadowToggled(boolean checked) {
        // The checkbox state is written as-is rather than toggled, so repeated calls with the same
        // value leave the sticker unchanged.
        if (stickerFrame.getCurrentSticker() != null && stickerFrame.getCurrentSticker() instanceof TextSticker2) {
            ((TextSticker2) stickerFrame.getCurrentSticker()).setNeon(checked);
        }
        stickerFrame.invalidate();
        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);

    }

    @Override
    public void onRadiusChanged(int radius) {
        if (stickerFrame.getCurrentSticker() != null && stickerFrame.getCurrentSticker() instanceof TextSticker2) {
            ((TextSticker2) stickerFrame.getCurrentSticker()).setNeonRadius(radius);
        }
        stickerFrame.invalidate();
        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);

    }

    @Override
    public void onColorChanged(int pickedColor) {
        // The selected sticker must be a FramedStickerView, since it is cast without a type check.
        // Only a missing selection returns early.
        if (stickerFrame.getCurrentSticker() == null) {
            return;
        }
        ((FramedStickerView) stickerFrame.getCurrentSticker()).setFrameColor(pickedColor);
        stickerFrame.invalidate();
        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);

    }

    @Override
    public void onShadowColorChanged(int pickedColor) {
        if (stickerFrame.getCurrentSticker() != null && stickerFrame.getCurrentSticker() instanceof TextSticker2) {
            ((TextSticker2) stickerFrame.getCurrentSticker()).setNeonColor(pickedColor);
        }
        stickerFrame.invalidate();
        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);

    }

    @Override
    public void onOpacityChanged(float opacity) {
        // Sets the alpha of a selected frame sticker only. The design is saved in every case.
        if (stickerFrame.getCurrentSticker() != null && stickerFrame.getCurrentSticker() instanceof FramedStickerView) {
            ((FramedStickerView) stickerFrame.getCurrentSticker()).setAlpha(opacity);
            stickerFrame.invalidate();
        }
        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStickerOpacityChanged(float opacity) {

        // Only a plain sticker's alpha is changed, through the view's own setAlpha, which
        // serializeStickers later reads back.
        if (stickerFrame.getCurrentSticker() != null && stickerFrame.getCurrentSticker() instanceof PlainStickerView) {
            stickerFrame.getCurrentSticker().setAlpha(opacity);
            stickerFrame.invalidate();
        }
        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);

    }

    @Override
    public void onResume() {
        super.onResume();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // A new AdRequest is built on every resume, so coming back to the editor requests another
        // rewarded ad for onShow.
        RewardedAd.load(this,
                "YOUR_REWARDED_AD_UNIT_ID",
                requestBuilder.build(), new RewardedLoadCallback(GreetingsMakerActivity2.this));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code: 0 for a direct sticker pick, 512 for a gallery copy,
        // UCrop.REQUEST_CROP for a cropped background, and any UCrop.RESULT_ERROR result for crop
        // failures.
        if (requestCode == DEFAULT_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getData() != null) {
                    Uri uri = data.getData();
                    try {
                        // Opening the stream throws FileNotFoundException when the Uri cannot be
                        // read. That skips adding the sticker.
                        BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                        // This sticker keeps the picked Uri string itself as its source.
                        StickerComponent component = new StickerComponent(0.0F, 0.0F,
                                DensityUtils.dpToPx(GreetingsMakerActivity2.this, 200.0F), DensityUtils.dpToPx(GreetingsMakerActivity2.this, 200.0F),
                                0, false, 1.0F, 0.0F, "", Color.BLACK, "", false, false,
                                false, false, false, false, 0, 0, uri.toString(), 0);

                        stickerFrame.addSticker(
                                new PlainStickerView(GreetingsMakerActivity2.this, component));

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    data.getIntExtra("RESOURCE", -1);
                }
            }
        } else if (requestCode == 512 && resultCode == RESULT_OK) {
            if (data != null) {
                analytics.logEvent("event_gallery_sticker", new Bundle());

                final Uri uri = data.getData();
                AlertDialog.Builder copyBuilder = new AlertDialog.Builder(GreetingsMakerActivity2.this);
                copyBuilder.setView(R.layout.layout_loading_dialog);
                copyBuilder.setCancelable(false);
                final AlertDialog copyDialog = copyBuilder.create();
                copyDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Runs off the UI thread because decoding and compressing a full picture
                        // can take long. The millisecond timestamp gives each pick its own file
                        // name.
                        final String folderPath = StoragePaths.getStickersPath(GreetingsMakerActivity2.this);
                        final String fileName = "sticker_" + System.currentTimeMillis() + ".png";
                        File mediaStorageDir = new File(folderPath);
                        if (!mediaStorageDir.exists()) {
                            mediaStorageDir.mkdirs();
                        }

                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));

                            // PNG is lossless, so the quality value 50 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 50, new FileOutputStream(folderPath + fileName));

                            // The sticker points at the copied file, not the picked Uri. Views and
                            // the model are touched only back on the UI thread.
                            GreetingsMakerActivity2.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Overlay overlay = new Overlay((BitmapDrawable) BitmapDrawable.createFromPath(folderPath + fileName), 2, folderPath + fileName);
                                    overlay.overlayType = "overlay_type_sticker";


                                    StickerComponent component = new StickerComponent(0.0F, 0.0F,
                                            DensityUtils.dpToPx(GreetingsMakerActivity2.this, 200.0F), DensityUtils.dpToPx(GreetingsMakerActivity2.this, 200.0F),
                                            0, false, 1.0F, 0.0F, "", Color.BLACK, "", false, false,
                                            false, false, false, false, 0, 0, folderPath + fileName, 0);

                                    stickerFrame.addSticker(
                                            new PlainStickerView(GreetingsMakerActivity2.this, component));

                                    designModel.designJson = serializeStickers();
                                    designModel.save(GreetingsMakerActivity2.this);


                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            GreetingsMakerActivity2.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(GreetingsMakerActivity2.this
                                            , getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } finally {
                            // Runs after both success and failure. Dialog.dismiss may be called
                            // from this worker thread because it hands the work to the dialog's
                            // own thread, so the dialog can close just before the posted sticker
                            // appears.
                            copyDialog.dismiss();
                        }
                    }
                }).start();
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                // Without a UCrop output Uri nothing is loaded or saved.
                final Uri resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                if (resultUri != null) {
                    outputUri = resultUri;

                    RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            Toast.makeText(GreetingsMakerActivity2.this
                                    , getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
                            // Returning false after the toast lets Glide continue its normal
                            // failure handling on the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    };

                    RequestBuilder<Drawable> builder = Glide.with(this).load(outputUri);
                    builder.listener(listener);
                    // Glide loads asynchronously, so the save below runs before the new background
                    // is on screen.
                    builder.into(greetingsImageView);

                    designModel.designJson = serializeStickers();
                    designModel.save(GreetingsMakerActivity2.this);


                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // The crop error is only logged, and the user sees the same failed-to-save toast as
            // the other failures.
            Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
            if (cropError != null) {
                cropError.printStackTrace();
            }
            Toast.makeText(this
                    , getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onQrSaved(String path) {

        // The QR image at path becomes a plain sticker at the top-left, 200dp square. The design
        // is saved after it is added.
        BitmapDrawable drawable = (BitmapDrawable) BitmapDrawable.createFromPath(path);


        Overlay overlay = new Overlay(drawable, 2, path);
        overlay.overlayType = "overlay_type_sticker";

        StickerComponent component = new StickerComponent(0.0F, 0.0F,
                DensityUtils.dpToPx(GreetingsMakerActivity2.this, 200.0F), DensityUtils.dpToPx(GreetingsMakerActivity2.this, 200.0F),
                0, false, 1.0F, 0.0F, "", Color.BLACK, "", false, false,
                false, false, false, false, 0, 0, path, 0);

        stickerFrame.addSticker(
                new PlainStickerView(GreetingsMakerActivity2.this, component));

        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);

    }

    @Override
    public void onStickerSelected(final String remoteUri, final String localUri, final String category) {
        Bundle bundle = new Bundle();
        bundle.putString("sticker_category", category);
        analytics.logEvent("event_sticker_selected", bundle);
        // Keeps one StickersInfo row per remote Uri, as onFrameSelected does, but stores the
        // category that was passed in.
        SQLiteDatabase database = openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);

        database.delete("StickersInfo", "remoteuri = ?", new String[]{remoteUri});
        ContentValues cv = new ContentValues();
        cv.put("remoteuri", remoteUri);
        cv.put("localuri", localUri);
        cv.put("category", category);

        database.insert("StickersInfo", null, cv);
        database.close();

        StickerComponent component = new StickerComponent(0.0F, 0.0F, DensityUtils.dpToPx(GreetingsMakerActivity2.this, 200.0F), DensityUtils.dpToPx(GreetingsMakerActivity2.this, 200.0F),
                0, false, 1.0F, 0.0F, "", Color.BLACK, "", false, false, false, false,
                false, false, 0, 0, localUri, 0);

        PlainStickerView view = new PlainStickerView(GreetingsMakerActivity2.this, component);
        stickerFrame.addSticker(view);
        // The save goes through onStickerAdded instead of being written inline.
        onStickerAdded(view);

    }

    /**
     * Saves the design after a sticker was added to the frame.
     */
    public void onStickerAdded(StickerView2 sticker) {
        designModel.designJson = serializeStickers();
        designModel.save(GreetingsMakerActivity2.this);
    }

    /**
     * Rebuilds the whole project from the frame's current views on every call. List order becomes
     * JSON order, and so stacking order. If anything throws it returns null, and callers store
     * that null in designJson.
     */
    public final String serializeStickers() {
        try {
            ArrayList<StickerComponent> components = new ArrayList<>();
            for (int i = 0; i < stickerFrame.getStickerCount(); i++) {
                StickerView2 view = stickerFrame.getStickers().get(i);
                // positions and sizes are stored as percentages of the frame
                float x = view.getX() / stickerFrame.getWidth() * 100.0F;
                float y = view.getY() / stickerFrame.getHeight() * 100.0F;
                // the layout size is set when a sticker is made, before it is first laid out
                // The cast to float matters because getWidth values are ints; without it 200 /
                // 1080 would be 0 before scaling.
                float width = view.getLayoutParams().width / (float) stickerFrame.getWidth() * 100.0F;
                float height = view.getLayoutParams().height / (float) stickerFrame.getHeight() * 100.0F;
                float angle = view.getRotation();

                // Fields that do not apply to the view's kind keep the defaults below: empty
                // strings, zero colors and radius, and false flags.
                int type = view.getType();
                boolean flipped = view.isFlipped;
                float alpha = view.getAlpha();

                String text = "";
                int color = 0;
                String font = "";
                boolean isBold = false, isItalic = false, isUnderlined = false, isStrikethrough
                        = false, isNeon = false, isStroke = false;
                int neonColor = 0;
                int neonRadius = 0;
                String stickerUri = "";
                int frameColor = 0;

                if (view instanceof TextSticker2) {
                    text = ((TextSticker2) view).getText();
                    color = ((TextSticker2) view).getTextColor();
                    font = ((TextSticker2) view).getFont();
                    isBold = ((TextSticker2) view).bold;
                    isItalic = ((TextSticker2) view).italic;
                    isUnderlined = ((TextSticker2) view).underline;
                    isStrikethrough = ((TextSticker2) view).strikeThrough;
                    isNeon = ((TextSticker2) view).neon;
                    isStroke = ((TextSticker2) view).stroked;
                    neonRadius = ((TextSticker2) view).getNeonRadius();
                    neonColor = ((TextSticker2) view).getNeonColor();
                } else if (view instanceof FramedStickerView) {
                    frameColor = ((FramedStickerView) view).getFrameColor();
                    stickerUri = ((FramedStickerView) view).getStickerUri();
                } else {
                    stickerUri = ((PlainStickerView) view).getStickerUri();
                }
                StickerComponent component = new StickerComponent(x, y, width, height, type, flipped, alpha,
                        angle, text, color, font, isBold, isItalic, isUnderlined, isStrikethrough, isNeon,
                        isStroke, neonColor, neonRadius, stickerUri, frameColor);
                components.add(component);
            }

            // The background picture travels with the components as designModel.location, so a
            // reload restores both from one JSON string.
            StickerProject project = new StickerProject(this.designModel.location, components);

            return project.toJson();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
