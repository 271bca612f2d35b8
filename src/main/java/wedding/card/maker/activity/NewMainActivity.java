/*
 * The home screen of a card-making app: it hosts a set of fragments in frame_new_main, sets up
 * Firebase Remote Config defaults from an XML resource, creates the local SQLite tables, loads ads
 * and subscribes to messaging topics. Each way of starting a design (solid colour, gallery
 * picture, chosen template, ready-made item) ends in a new InvitationModel being saved and handed
 * to GreetingsMakerActivity2 under the extra "MODEL". Colour, gallery and template choices go
 * through startCrop, which stores the picture path in imagePath before openDesignFromUri reads it.
 * Storage access is checked first, with request code 101, and the answer is handled in
 * onRequestPermissionsResult.
 */
package wedding.card.maker.activity;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.util.Log;
import android.content.res.XmlResourceParser;
import android.content.res.Resources;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.io.IOException;

import adapter.ReadymadeAdapter;
import app.sticker.callback.ContentCallback;
import app.sticker.callback.DismissCallback;
import app.sticker.callback.ItemCallback;
import app.sticker.callback.KeyCallback;
import app.sticker.callback.LoadCallback;
import app.sticker.callback.StickerMarker;
import app.dialog.PermissionDialog;
import app.dialog.TemplateCategoryDialog;
import app.callbacks.NewMainLoadCallback;
import app.callbacks.NewMainCommonTopicListener;
import app.callbacks.NewMainLanguageTopicListener;
import app.invitation.model.AdConfig;
import app.invitation.model.Category;
import app.invitation.model.GreetingsTemplate;
import app.invitation.model.InvitationModel;
import app.invitation.model.SpriteLibrary;
import app.invitation.model.StickerDetail;
import app.invitation.model.StickerInfo;
import app.invitation.model.TemplateItem;
import app.resources.StoragePaths;
import app.cloud.store.CategoryRepository2;
import app.cloud.store.ReadymadeRepository;
import app.cloud.store.StickerRepository;
import app.cloud.store.TemplateRepository;
import app.cloud.store.UserRepository;
import app.card.maker.download.ImageDownloadTask;
import app.invitation.core.ui.NewMainFragment;
import app.invitation.core.ui.ReadyMadeFragment;
import app.invitation.ui.SavedDesignFragment;
import app.invitation.ui.TemplatesCategoryFragment;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import common.kit.utils.DensityUtils;
import thank.you.greetings.R;

import wedding.card.maker.dialog.AllReminderDialog;
import wedding.card.maker.dialog.NoInternetDialog;
import wedding.card.maker.utils.AppOpenManager;

/**
 * Implements the listeners of several dialogs, fragments and an adapter, so user choices made in
 * them come back to this activity and are routed into the design-opening paths below.
 */
public class NewMainActivity extends AppCompatActivity implements TemplateCategoryDialog.TemplateSelectListener,
        TemplatesCategoryFragment.TemplatesCategoryListener,
        SavedDesignFragment.SavedDesignCallback,
        ReadymadeAdapter.ReadymadeListener, NoInternetDialog.RetryListener,
        DismissCallback, StickerMarker {
    /**
     * Created in onResume only while online, so it stays null until the first online resume.
     */
    public PermissionDialog permissionDialog;
    /**
     * Set in onCreate; the event logging in later callbacks relies on onCreate having run first.
     */
    public FirebaseAnalytics analytics;
    /**
     * Rebuilt on every onResume for the interstitial load.
     */
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    public FrameLayout frameLayout;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * First read from whatever config is already active, then updated once the remote fetch
     * succeeds.
     */
    public boolean storeEnabled;
    public SharedPreferences prefs;
    /**
     * Path of the picture the next design is built on; written by startCrop and
     * onReadymadeSelected, read by openDesignFromUri as the model's location.
     */
    public String imagePath;
    /**
     * Handle opened in onCreate to create the tables; the other methods open their own handles to
     * the same database by name.
     */
    public SQLiteDatabase database;

    /**
     * Paints the picked colour onto a new bitmap, saves it as a JPEG in the temp folder and passes
     * that file to startCrop. Without storage permission it only asks for it, so the user has to
     * pick a colour again after granting.
     */
    @Override
    public void onColorSelected(int color) {
        if (DensityUtils.hasStoragePermission(this)) {
            // 1500 x 2166 is exactly the 250:361 ratio of the default "2:3" crop option in
            // startCrop (1500 / 250 = 6 and 2166 / 361 = 6).
            Rect rect = new Rect(0, 0, 1500, 2166);
            // RGB_565 uses 2 bytes per pixel and no alpha, so the canvas takes 1500 * 2166 * 2 =
            // 6,498,000 bytes; JPEG output has no alpha anyway.
            Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(color);
            canvas.drawRect(rect, paint);

            File dir = new File(StoragePaths.tempDir(this));
            // The output stream below fails if the folder is missing, so the folder is created
            // first.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String hiddenPrefix = ".";
            // Gives a name such as ".<millis>.jpg"; the leading dot follows the Unix convention
            // for hidden files.
            String fileName = hiddenPrefix + System.currentTimeMillis() + ".jpg";
            FileOutputStream fos;
            try {
                // The path is built by plain string concatenation, so tempDir is expected to end
                // with a path separator.
                fos = new FileOutputStream(StoragePaths.tempDir(this) + fileName);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // Runs only after compress has returned. Any exception on the way skips it and
                // shows the failed_to_save toast instead.
                startCrop(StoragePaths.tempDir(this) + fileName, fileName);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(NewMainActivity.this, getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
            }

        } else {
            // Request code 101 is the only case handled in onRequestPermissionsResult.
            DensityUtils.requestStoragePermission(this, 101);
        }
    }

    /**
     * Called from NoInternetDialog; showSavedDesigns checks storage permission again itself.
     */
    @Override
    public void onRetry() {
        showSavedDesigns();
    }

    /**
     * Startup work in order: user record, Remote Config settings and defaults, ads, home fragment,
     * analytics, preferences, SQLite tables, notification channel, then whatever the launch intent
     * asks for.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);

        UserRepository.getOrCreate(new ContentCallback() {
            @Override
            public void onSelect(AdConfig config) {
                config.adFree.equals("1");
            }
            @Override
            public void onPlay() {
            }
            @Override
            public void onPause2() {

            }
        });

        // Remote Config fetches are throttled to at most one per 43200 seconds (12 hours); the
        // settings are applied at 184, before fetchAndActivate is called.
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(43200L).build();
        // The ads SDK is initialised here, before onResume loads an interstitial; the completion
        // callback does nothing.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        AppOpenManager appOpenManager = new AppOpenManager(this);

        remoteConfig.setConfigSettingsAsync(settings);

        // Read the remote config defaults from the XML resource
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to " + "set defaults from an XML.");
            } else {
                XmlResourceParser xmlParser = resources.getXml(R.xml.app_default_values);
                // tag holds the name of the element most recently opened, so a TEXT event knows
                // whether its text is a key or a value. For
                // <entry><key>store_enabled</key><value>true</value></entry> the loop sets key,
                // then value, and at </entry> stores store_enabled -> true.
                String tag = null;
                String key = null;
                String value = null;

                // Parsing stops at the end of the document.
                for (int eventType = xmlParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlParser.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = xmlParser.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // An entry missing either part is logged and dropped. Both parts are reset
                        // so a key from one entry cannot pair with a value from the next.
                        if (xmlParser.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing tag at every end tag keeps text that follows a closed element
                        // from being taken as a key or value.
                        tag = null;
                    } else if (eventType == XmlPullParser.TEXT && tag != null) {
                        switch (tag) {
                            case "key":
                                key = xmlParser.getText();
                                break;
                            case "value":
                                value = xmlParser.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        // setDefaultsAsync takes a Map<String, Object>, hence the copy into a new map of that
        // type.
        remoteConfig.setDefaultsAsync(new HashMap<String, Object>(defaults));

        storeEnabled = this.remoteConfig.getBoolean("store_enabled");
        // On success the flag is read again and pushed to the home fragment, found under the same
        // tag used when it was added below. The lookup can return null if that fragment is no
        // longer attached.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    storeEnabled = NewMainActivity.this.remoteConfig.getBoolean("store_enabled");
                    NewMainFragment home = (NewMainFragment) getSupportFragmentManager().findFragmentByTag("new main fragment");
                    if (home != null) home.showStore(storeEnabled);
                } else {
                    // On failure only the stack trace is printed; storeEnabled keeps its earlier
                    // value.
                    task.getException().printStackTrace();
                }
            }
        });

        frameLayout = findViewById(R.id.frame_new_main);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The home fragment is not added to the back stack, so pressing back on it leaves the
        // activity; its tag is what the Remote Config callback looks up.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_new_main, new NewMainFragment(this), "new main fragment");
        transaction.commit();

        analytics = FirebaseAnalytics.getInstance(this);

        // "MyPrefs" holds the "storage_permission" and "readymade" flags. The language used in
        // onResume comes from a separate preferences file.
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // Every table is created with IF NOT EXISTS, so running this on each launch keeps existing
        // rows. In TemplatesInfo and StickersInfo the column order is remoteuri, localuri,
        // category, so localuri is column index 1, which onReadymadeSelected reads by position.
        database = openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS TemplatesInfo(" +
                "   remoteuri varchar(8192)," +
                "   localuri varchar(8192)," +
                "   category varchar(1024))");

        // Time and date parts are stored as short strings: YEAR needs 4 characters, the others 2,
        // and enabled is a single flag character.
        database.execSQL("create table if not exists InvitationInfo(" +
                "   id varchar(30)," +
                "   name varchar(255)," +
                "   location varchar(2048)," +
                "   json text," +
                "   HOUR VARCHAR(2)," +
                "   MINUTE VARCHAR(2)," +
                "   DAY VARCHAR(2)," +
                "   MONTH VARCHAR(2)," +
                "   YEAR VARCHAR(4)," +
                "   enabled VARCHAR(1)," +
                "   thumbnail VARCHAR(1024));");

        database.execSQL("CREATE TABLE IF NOT EXISTS StickersCategoryInfo(" +
                "   remoteuri varchar(8192)," +
                "   localuri varchar(8192)," +
                "   category varchar(1024))");

        database.execSQL("CREATE TABLE IF NOT EXISTS StickersInfo(" +
                "   remoteuri varchar(8192)," +
                "   localuri varchar(8192)," +
                "   category varchar(1024))");

        // monthly and yearly are one-character flags, like enabled.
        database.execSQL("CREATE TABLE IF NOT EXISTS RemindersInfo(" +
                "   id varchar(30)," +
                "   datetimestamp varchar(30)," +
                "   label text," +
                "   enabled varchar(1)," +
                "   monthly varchar(1)," +
                "   yearly varchar(1))");

        CategoryRepository2.getCategories(new LoadCallback() {
            @Override
            public void onLoaded(HashMap<String, String> keys, ArrayList<Category> categories) {

            }

            @Override
            public void onLoadError() {

            }
        });


        // Notification channels exist only from API 26 (O). Creating a channel whose id already
        // exists only updates its name and description, so running this on every launch is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = "Greetings Channel";

            String description = "Notification To remind you about Invitation";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("GreetingsChannel", name, importance);
            channel.setDescription(description);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        // Launch extras choose an action: type "quote" shows the quote in a dialog, type "url"
        // opens a share sheet, and any other type does nothing.
        if (getIntent() != null && getIntent().getStringExtra("type") != null) {
            String type = getIntent().getStringExtra("type");
            String title = getIntent().getStringExtra("title");
            String body = getIntent().getStringExtra("body");
            if (type.equals("quote")) {

                String quote = getIntent().getStringExtra("quote");

                // Because setCancelable(false) is set, back or an outside tap does not close the
                // dialog; the user has to press Copy, Cancel or Share.
                AlertDialog alertDialog = new AlertDialog.Builder(NewMainActivity.this).setTitle(title)
                        .setMessage(quote)
                        .setCancelable(false)
                        .setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                // The copied text is the quote followed by a blank line and a
                                // promotional line with the app's store link, while Share sends
                                // the quote alone.
                                ClipData clipData = ClipData.newPlainText("quote",
                                        quote + "\n\n" + " Create and share greetings using Thank You " +
                                                "Greetings https://play.google.com/store/apps/details?id=thank.you.greetings");
                                clipboardManager.setPrimaryClip(clipData);
                                Toast.makeText(NewMainActivity.this, "Text Copied to clipboard!", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNeutralButton("Share", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, quote);
                                startActivity(Intent.createChooser(shareIntent, "Share Using"));
                            }
                        })
                        .create();

                alertDialog.show();
            } else if (type.equals("url")) {
                // Shares a fixed store link; the title and body extras play no part in it.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=thank.you.greetings");
                startActivity(Intent.createChooser(share, "Share Using"));
            }

        }
    }

    /**
     * Opens GreetingsMakerActivity2 with a new invitation whose
     * template uses the given image uri.
     *
     * @param uri the image to build the design on
     */
    public final void openDesignFromUri(Uri uri, String maintype) {
        // Wraps the uri in a GreetingsTemplate of type "main_type_uri", serialises it to JSON and
        // stores it in a new InvitationModel stamped with the current time. The model is saved
        // before the editor is started with it.
        String templateJson;
        GreetingsTemplate greetingsTemplate = new GreetingsTemplate();
        greetingsTemplate.mainType = "main_type_uri";
        greetingsTemplate.mainUri = uri.toString();
        templateJson = greetingsTemplate.toJson();
        // The id is the current time in milliseconds as a decimal string, used as both the id and
        // the name.
        String id = "" + System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // imagePath is whatever startCrop or onReadymadeSelected last stored, so for a crop result
        // it is the path passed to the most recent startCrop. Calendar.MONTH is zero-based, so
        // December is stored as 11.
        InvitationModel model = new InvitationModel(id, id, imagePath, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), false, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR), templateJson, null);

        model.save(this);

        Intent intent = new Intent(this, GreetingsMakerActivity2.class);
        intent.putExtra("MODEL", model);
        startActivity(intent);

    }


    @Override
    public void onTemplateSelected(String localuri, String remoteuri, String category) {

        Bundle bundle = new Bundle();
        bundle.putString("template_category", category);
        analytics.logEvent("event_template_selected", bundle);

        SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);
        // Deleting the same triple before inserting keeps at most one row per remoteuri, category
        // and localuri, even when a template is picked again.
        sqLiteDatabase.delete("TemplatesInfo", "remoteuri = ? and category = ? and localuri = ?", new String[]{remoteuri, category, localuri});
        ContentValues contentValues = new ContentValues();
        contentValues.put("remoteuri", remoteuri);
        contentValues.put("localuri", localuri);
        contentValues.put("category", category);

        sqLiteDatabase.insert("TemplatesInfo", null, contentValues);
        startCrop(localuri, System.currentTimeMillis() + ".jpg");
    }

    /**
     * Added to the back stack, so back returns to the previous fragment.
     */
    public void showTemplateCategories() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_new_main, new TemplatesCategoryFragment(), "template category fragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Crop options are assembled here, but the design is opened directly from filePath. The path
     * is also kept in imagePath, which openDesignFromUri then stores as the model's
     * location.
     */
    public final void startCrop(String filePath, String outputFileName) {
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg"));
        String folder = StoragePaths.tempDir(this);
        File file = new File(folder);
        if (!file.exists()) {
            file.mkdirs();
        }

        Uri outputUri = Uri.parse("file://" + folder + outputFileName);

        imagePath = filePath;
        Bundle extras = new Bundle();
        // The "2:3" option uses 250:361, the exact ratio of the 1500 x 2166 colour canvas; index
        // 0, set as the default below, selects it.
        AspectRatio[] aspectRatio = new AspectRatio[]{
                new AspectRatio("2:3", 250, 361),
                new AspectRatio("1:1", 1, 1),
                new AspectRatio("4:3", 4, 3),
                new AspectRatio("3:4", 3, 4),
                new AspectRatio("16:9", 16, 9),
                new AspectRatio("5:4", 5, 4),
                new AspectRatio("4:5", 4, 5)
        };

        extras.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0);
        extras.putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", new ArrayList<>(Arrays.asList(aspectRatio)));
        extras.putString("com.yalantis.ucrop.UcropToolbarTitleText", "Crop Image");

        openDesignFromUri(Uri.parse("file://" + imagePath), null);
    }

    /**
     * Shown over the current fragment and added to the back stack; the activity is passed in to
     * receive onReadymadeSelected.
     */
    public void showReadyMadeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_new_main, new ReadyMadeFragment(this, "Thank You"), "ready made");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Without storage permission it only requests it. Granting does not reopen the list, so the
     * user has to ask again.
     */
    public void showSavedDesigns() {
        if (DensityUtils.hasStoragePermission(this)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_new_main, new SavedDesignFragment(), "saved design fragment");
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            DensityUtils.requestStoragePermission(this, 101);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == StoragePaths.galleryRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    // The picked content is decoded and written again as a quality-100 JPEG in the
                    // temp folder, so startCrop receives a local file path rather than a content
                    // uri. If decoding fails, the exception is only printed and no toast is shown.
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                    File dir = new File(StoragePaths.tempDir(this));
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String hiddenPrefix = ".";

                    String fileName = hiddenPrefix + System.currentTimeMillis() + ".jpg";
                    FileOutputStream fos = new FileOutputStream(StoragePaths.tempDir(this) + fileName);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);


                    startCrop(StoragePaths.tempDir(this) + fileName, fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            if (data != null) {
                // The cropped output uri goes straight to openDesignFromUri.
                final Uri resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);

                if (resultUri != null) {
                    openDesignFromUri(resultUri, null);
                }
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // This branch checks only the result code, whatever the request code. The toast is
            // shown even when no error object is attached.
            final Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
            if (cropError != null) {
                cropError.printStackTrace();
            }
            Toast.makeText(NewMainActivity.this, getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A create request is routed to the ready-made list.
     */
    @Override
    public void onCreateInvitation() {
        showReadyMadeFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.choose_from_color) {
            analytics.logEvent("event_template_color_picker", new Bundle());
            // The activity is passed as both arguments; a colour picked there is handled by
            // onColorSelected.
            TemplatesCategoryFragment.showColorPicker(this, this);
        } else if (item.getItemId() == R.id.choose_from_gallery) {
            onGalleryRequested();
        } else if (item.getItemId() == R.id.reminders) {
            new AllReminderDialog(this).show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGalleryRequested() {
        analytics.logEvent("event_gallery_template", new Bundle());

        if (DensityUtils.hasStoragePermission(this)) {

            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, StoragePaths.galleryRequestCode);
        } else {
            DensityUtils.requestStoragePermission(this, 101);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        adRequest = new AdRequest.Builder().build();
        InterstitialAd
                .load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                        new NewMainLoadCallback(this));

        // When offline, only a long toast is shown: no permission dialog is created, so
        // permissionDialog can remain null.
        if (DensityUtils.isOnline(this)) {

            // A new dialog is built on each online resume but shown only while storage permission
            // is missing.
            permissionDialog = new PermissionDialog(this, this);
            if (!DensityUtils.hasStoragePermission(this))
                permissionDialog.show();

            SharedPreferences sharedPref = getSharedPreferences("wedding.card.maker.shared", MODE_PRIVATE);

            // The topic name is the stored language code, such as "en" by default. The "common"
            // topic is subscribed alongside it.
            String sharedPrefLanguage = sharedPref.getString("lang", "en");

            FirebaseMessaging.getInstance().subscribeToTopic(sharedPrefLanguage).addOnCompleteListener(new NewMainLanguageTopicListener(this));
            FirebaseMessaging.getInstance().subscribeToTopic("common").addOnCompleteListener(new NewMainCommonTopicListener(this));

            StickerRepository.getInstance(new KeyCallback() {
                @Override
                public void onKeysLoadFailed(String description) {
                }

                @Override
                public void onKeysChanged(ArrayList<String> keys, HashMap<String, SpriteLibrary> map) {

                }
            });

            TemplateRepository.attachListener(new ItemCallback() {
                @Override
                public void onItemsLoaded(HashMap<String, StickerDetail> foundItems) {

                }

                @Override
                public void onLoadFailed() {

                }
            });


            // Ready-made items are loaded only once the "readymade" flag in MyPrefs is true; it
            // defaults to false.
            if (prefs.getBoolean("readymade", false))
                ReadymadeRepository.load(new ReadymadeRepository.ReadymadeCallback() {
                    @Override
                    public void onLoaded(ArrayList<String> keys, ArrayList<TemplateItem> items) {

                    }
                });
        } else {
            Toast.makeText(this, "Cannot Connect To Server. Check Your Internet Connection and restart app.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 101: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted!", Toast.LENGTH_SHORT).show();

                    // commit() writes synchronously, so the flag is on disk before the dialog is
                    // dismissed. A denial leaves any earlier stored value untouched.
                    prefs.edit().putBoolean("storage_permission", true).commit();

                    // The dialog only exists when the app was online in onResume
                    if (permissionDialog != null) {
                        permissionDialog.dismiss();
                    }

                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onReadymadeSelected(TemplateItem item) {
        new ImageDownloadTask(this, new ImageDownloadTask.DownloadListener() {

            @Override
            public void onDownloaded(String resultUri) {

                String localuri = resultUri;

                String remoteuri = item.remoteUri, category = item.category;
                SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);
                sqLiteDatabase.delete("TemplatesInfo", "remoteuri = ? and category = ? and localuri = ?", new String[]{remoteuri, category, localuri});
                ContentValues contentValues = new ContentValues();
                contentValues.put("remoteuri", remoteuri);
                contentValues.put("localuri", localuri);
                contentValues.put("category", category);

                sqLiteDatabase.insert("TemplatesInfo", null, contentValues);


                String templateJson = item.json;
                long time = System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // As in startCrop, imagePath holds the picture the design is built on.
                imagePath = localuri;
                InvitationModel model = new InvitationModel(time + "", time + "", imagePath,
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        false, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.YEAR), templateJson, localuri);
                GreetingsTemplate template = new GreetingsTemplate();
                template.parseJson(templateJson);

                // Number of stickers still to be resolved before the editor opens
                final int[] required = new int[1];
                required[0] = template.stickers.size();
                for (int i = 0; i < template.stickers.size(); i++) {
                    final StickerInfo sticker = template.stickers.get(i);
                    String stickerUri = sticker.uri;
                    SQLiteDatabase db = openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);
                    // Reads the first matching row's column 1 (localuri) and stops; no row leaves
                    // imageUri null, which starts a download.
                    Cursor cursor = db.rawQuery("SELECT * FROM StickersInfo where remoteuri = ?", new String[]{stickerUri});
                    String imageUri = null;
                    while (cursor.moveToNext()) {
                        imageUri = cursor.getString(1);
                        break;
                    }
                    cursor.close();
                    // Text and frame overlays carry no picture (empty uri): nothing to download.
                    if (stickerUri.isEmpty()) imageUri = stickerUri;
                    if (imageUri == null) {
                        new ImageDownloadTask(NewMainActivity.this, new ImageDownloadTask.DownloadListener() {

                            @Override
                            public void onDownloaded(String resultUri) {

                                String localuri = resultUri;

                                String remoteuri = stickerUri, category = "";
                                SQLiteDatabase sqLiteDatabase = openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);
                                // Delete-then-insert keeps one row per sticker remoteuri; the
                                // category is left empty.
                                sqLiteDatabase.delete("StickersInfo", "remoteuri = ?", new String[]{remoteuri});
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("remoteuri", remoteuri);
                                contentValues.put("localuri", localuri);
                                contentValues.put("category", category);

                                sqLiteDatabase.insert("StickersInfo", null, contentValues);
                                // The sticker now points to the local copy, so the JSON written
                                // below refers to local files.
                                sticker.uri = localuri;
                                required[0]--;
                                // Downloads can finish in any order; only the callback that brings
                                // the count to zero saves the model and opens the editor.
                                if (required[0] == 0) {
                                    model.designJson = template.toJson();
                                    model.save(NewMainActivity.this);
                                    Intent intent = new Intent(NewMainActivity.this, GreetingsMakerActivity2.class);
                                    intent.putExtra("MODEL", model);
                                    startActivity(intent);
                                }

                            }
                        }).execute(new String[]{sticker.uri});
                    } else {
                        // A cached or empty uri counts as resolved right away, and if it is the
                        // last one the editor opens from inside the loop.
                        required[0]--;
                        sticker.uri = imageUri;
                        if (required[0] == 0) {
                            model.designJson = template.toJson();
                            model.save(NewMainActivity.this);
                            Intent intent = new Intent(NewMainActivity.this, GreetingsMakerActivity2.class);
                            intent.putExtra("MODEL", model);
                            startActivity(intent);
                        }
                    }

                }
                // A card without overlays has nothing to wait for and opens at once.
                if (template.stickers.isEmpty()) {
                    model.designJson = template.toJson();
                    model.save(NewMainActivity.this);
                    Intent intent = new Intent(NewMainActivity.this, GreetingsMakerActivity2.class);
                    intent.putExtra("MODEL", model);
                    startActivity(intent);
                }
            }

        }).execute(new String[]{item.remoteUri});
    }


    @Override
    public void onPermissionRequested() {
        if (!DensityUtils.hasStoragePermission(this)) {
            DensityUtils.requestStoragePermission(this, 101);
        } else {
            permissionDialog.dismiss();
        }

    }
}
