/*
 * Runs the home screen: a bottom navigation bar swaps in fragments for templates, ready-made
 * cards, saved designs and settings, and a gallery entry opens the system image picker. A chosen
 * template, a picked gallery image, a solid colour and a ready-made card each end, when nothing
 * fails, in an InvitationModel that is saved and passed as the "MODEL" extra to
 * GreetingsMakerActivity. Image inputs are written under StoragePaths.tempDir and go through
 * startImageCrop into openGreetingsMaker, which reads the path back from the imagePath field.
 * onCreate creates the InvitationMakerDB tables that the template and sticker lookups use, so it
 * must run first. onResume re-subscribes messaging topics and starts the remote repositories, but
 * only while online.
 */
package wedding.card.maker.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import common.kit.utils.DensityUtils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import app.invitation.model.GreetingsTemplate;
import app.invitation.model.InvitationModel;
import app.invitation.model.SpriteLibrary;
import app.invitation.model.StickerDetail;
import app.invitation.model.StickerInfo;
import app.invitation.model.TemplateItem;

import app.callbacks.CommonTopicListener;
import app.callbacks.LanguageTopicListener;

import adapter.ReadymadeAdapter;

import app.resources.StoragePaths;

import app.greetings.core.dialog.ModeSheetDialog;
import app.dialog.PermissionDialog;

import app.invitation.core.ui.ReadyMadeFragment;
import app.invitation.ui.SavedDesignFragment;
import app.invitation.ui.TemplatesCategoryFragment;

import app.sticker.callback.DismissCallback;
import app.sticker.callback.ItemCallback;
import app.sticker.callback.KeyCallback;

import app.cloud.store.ReadymadeRepository;
import app.cloud.store.StickerRepository;
import app.cloud.store.TemplateRepository;

import app.card.maker.download.ImageDownloadTask;

import thank.you.greetings.R;

import wedding.card.maker.dialog.AllReminderDialog;
import wedding.card.maker.dialog.NoInternetDialog;

/**
 * The overrides further down answer the dialogs, fragments and adapter listed here, so those
 * classes call back into this activity rather than starting the editor themselves.
 */
public class MainActivity extends AppCompatActivity
        implements ModeSheetDialog.ModeCallback, TemplatesCategoryFragment.TemplatesCategoryListener,
        SavedDesignFragment.SavedDesignCallback, ReadymadeAdapter.ReadymadeListener,
        NoInternetDialog.RetryListener, DismissCallback {
    public BottomNavigationView bottomNavigation;
    /**
     * Set by startImageCrop and read by openGreetingsMaker as the saved model's location, so the
     * two must run in that order.
     */
    public String imagePath;
    /**
     * Stays null until onResume runs while online, and is replaced by a new dialog on each such
     * resume.
     */
    public PermissionDialog permissionDialog;
    public FirebaseAnalytics analytics;
    /**
     * Opened in onCreate for the schema; the callbacks below open their own handles on the same
     * database name.
     */
    public SQLiteDatabase database;
    /**
     * The "MyPrefs" file: onResume reads its "readymade" flag and onRequestPermissionsResult
     * writes "storage_permission" here; the language is kept in a different preferences file.
     */
    public SharedPreferences preferences;
    /**
     * Last tab chosen in the bar; onResume selects it again when the ready-made tab is enabled.
     */
    public int selectedMenuId = R.id.bm_ready_made;

    @Override
    public void onTemplateSelected(String localUri, String remoteFile, String category) {
        Bundle bundle = new Bundle();
        bundle.putString("template_category", category);
        analytics.logEvent("event_template_selected", bundle);


        SQLiteDatabase database = openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);
        // Deleting rows with the same three values before inserting means choosing one template
        // twice leaves a single row, not two.
        database.delete("TemplatesInfo", "remoteuri = ? and category = ? and localuri = ?", new String[]{remoteFile,
                category, localUri});
        ContentValues values = new ContentValues();
        values.put("remoteuri", remoteFile);
        values.put("localuri", localUri);
        values.put("category", category);
        database.insert("TemplatesInfo", null, values);

        startImageCrop(localUri, System.currentTimeMillis() + ".jpg");
    }


    /**
     * The json argument is overwritten before use: the design is always rebuilt as a bare
     * main_type_uri background pointing at uri, so callers pass null.
     */
    public final void openGreetingsMaker(Uri uri, String json) {
        GreetingsTemplate greetingsTemplate = new GreetingsTemplate();
        greetingsTemplate.mainType = "main_type_uri";
        greetingsTemplate.mainUri = uri.toString();
        json = greetingsTemplate.toJson();

        String id = "" + System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The same millisecond string fills the first two arguments, the location comes from the
        // imagePath field rather than uri, and the thumbnail is null. Calendar.MONTH is
        // zero-based, so January is passed as 0.
        InvitationModel model = new InvitationModel(
                id,
                id,
                imagePath,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.YEAR),
                json,
                null);
        // Saved before the editor starts and also sent whole as an extra, which requires
        // InvitationModel to be Parcelable or Serializable.
        model.save(this);

        Intent intent = new Intent(MainActivity.this, GreetingsMakerActivity.class);
        intent.putExtra("MODEL", model);
        startActivity(intent);
    }

    /**
     * Makes sure the temp directory exists, stores imagePath for openGreetingsMaker, builds uCrop
     * options, then opens the editor on the given path.
     */
    public final void startImageCrop(String imagePath, String newFileName) {
        Uri uri = Uri.fromFile(
                new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg"));

        String tempDirPath = StoragePaths.tempDir(this);
        File tempDir = new File(tempDirPath);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        Uri destinationUri = Uri.parse("file://" + tempDirPath + newFileName);

        // Stored on the activity because openGreetingsMaker reads imagePath
        // later as the model's location.
        this.imagePath = imagePath;
        // crop options are prepared, but the image is opened directly without cropping
        Bundle options = new Bundle();
        // The first ratio is labelled 2:3 but is 250:361, about 0.6925 rather than 0.667; the 1500
        // x 2166 colour bitmap in onColorSelected has the same ratio, since 250 x 6 = 1500 and 361
        // x 6 = 2166.
        AspectRatio[] aspectRatios =
                {
                        new AspectRatio("2:3", 250f, 361f),
                        new AspectRatio("1:1", 1f, 1f),
                        new AspectRatio("4:3", 4f, 3f),
                        new AspectRatio("3:4", 3f, 4f),
                        new AspectRatio("16:9", 16f, 9f),
                        new AspectRatio("5:4", 5f, 4f),
                        new AspectRatio("4:5", 4f, 5f),
                };
        // Index 0 makes the 250:361 entry the preselected ratio.
        options.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = new ArrayList<>(Arrays.asList(aspectRatios));
        options.putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", aspectRatioList);
        options.putString("com.yalantis.ucrop.UcropToolbarTitleText", "Crop Image");


        openGreetingsMaker(Uri.parse("file://" + this.imagePath), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three cases: a gallery pick, a crop result, and a crop error, which is matched on
        // resultCode alone for any request code.
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == StoragePaths.galleryRequestCode) && (resultCode == RESULT_OK)) {
            if (data != null) {
                try {
                    // The picked content is decoded and re-encoded as JPEG at quality 100 so that
                    // later steps always receive a file path in the temp directory, whatever the
                    // source uri was.
                    InputStream stream = getContentResolver().openInputStream(data.getData());
                    // If the content cannot be decoded, decodeStream returns null and the compress
                    // call below throws; the catch only logs it and no toast is shown.
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);


                    //Save the image

                    String tempDirPath = StoragePaths.tempDir(this);
                    File tempDir = new File(tempDirPath);
                    if (!tempDir.exists()) {
                        tempDir.mkdirs();
                    }
                    // A dot plus the current millis plus ".jpg", the same naming onColorSelected
                    // uses.
                    String newName = "." + System.currentTimeMillis() + ".jpg";
                    FileOutputStream outputStream = new FileOutputStream(StoragePaths.tempDir(this) + newName);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                    // The full path becomes imagePath and the bare name becomes newFileName.
                    startImageCrop(StoragePaths.tempDir(this) + newName, newName);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_OK && (requestCode == UCrop.REQUEST_CROP)) {
            // crop result
            if (data != null) {
                // A crop that returns no output uri is ignored without any message.
                final Uri resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                if (resultUri != null) {
                    openGreetingsMaker(resultUri, null);
                }

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // The error branch reads data without a null check, unlike the two branches above.
            final Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
            if (cropError != null)
                cropError.printStackTrace();

            Toast.makeText(this, getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById, and the tables must exist before the
        // callbacks below query them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        analytics = FirebaseAnalytics.getInstance(this);
        preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        database = openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);
        // IF NOT EXISTS makes each statement a no-op once the table exists, so changing a column
        // list here does not alter tables already on a device.
        database.execSQL("CREATE TABLE IF NOT EXISTS TemplatesInfo(" +
                "   remoteuri varchar(8192)," +
                "   localuri varchar(8192)," +
                "   category varchar(1024))");

        // Time parts and the enabled flag are short text columns, matching the hour, minute, day,
        // month, year and boolean values given to InvitationModel in this class.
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
        // onReadymadeSelected looks rows up by remoteuri and reads column 1, which is localuri
        // because of the column order given here.
        database.execSQL("CREATE TABLE IF NOT EXISTS StickersInfo(" +
                "   remoteuri varchar(8192)," +
                "   localuri varchar(8192)," +
                "   category varchar(1024))");


        // Flags here are one-character text columns, like enabled in InvitationInfo.
        database.execSQL("CREATE TABLE IF NOT EXISTS RemindersInfo(" +
                "   id varchar(30)," +
                "   datetimestamp varchar(30)," +
                "   label text," +
                "   enabled varchar(1)," +
                "   monthly varchar(1)," +
                "   yearly varchar(1))");


        bottomNavigation = findViewById(R.id.chip_bottom_menu);
        // Returning true marks the tapped item as selected; gallery returns false, so
        // the previous tab stays highlighted.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Recorded before branching; the gallery branch below overwrites it with the tab
                // that stays selected.
                selectedMenuId = item.getItemId();
                if (item.getItemId() == R.id.bm_templates) {
                    // Offline, the container is left as it was and NoInternetDialog is shown; true
                    // is still returned, so the templates tab becomes highlighted anyway.
                    if (DensityUtils.isOnline(MainActivity.this)) {
                        getSupportFragmentManager()
                                .beginTransaction().replace(R.id.main_container, new TemplatesCategoryFragment(), "CATEGORY")
                                .commit();
                    } else {
                        // Its retry calls onRetry, which moves to the saved tab.
                        new NoInternetDialog(MainActivity.this).show();
                    }


                    return true;
                } else if (item.getItemId() == R.id.gallery) {
                    // The gallery is no tab: onResume selects the tab still shown, not the picker.
                    selectedMenuId = bottomNavigation.getSelectedItemId();
                    onGalleryRequested();
                    return false;
                } else if (item.getItemId() == R.id.bm_ready_made) {
                    // The fragment gets this activity and the "Thank You" label directly through
                    // its constructor.
                    getSupportFragmentManager()
                            .beginTransaction().replace(R.id.main_container, new ReadyMadeFragment(MainActivity.this, "Thank You"))
                            .commit();
                    return true;
                } else if (item.getItemId() == R.id.bm_saved) {
                    getSupportFragmentManager()
                            .beginTransaction().replace(R.id.main_container, new SavedDesignFragment())
                            .commit();

                    return true;
                } else if (item.getItemId() == R.id.buy) {
                    // The item with id buy opens SettingsFragment.
                    getSupportFragmentManager()
                            .beginTransaction().replace(R.id.main_container, new SettingsFragment())
                            .commit();

                    return true;
                }

                // Ids not handled above leave the current selection unchanged.
                return false;
            }
        });


        // setSelectedItemId runs the listener above, so this also performs the first fragment
        // transaction: templates when online, saved designs otherwise.
        if (DensityUtils.isOnline(this)) {
            this.bottomNavigation.setSelectedItemId(R.id.bm_templates);
        } else {
            this.bottomNavigation.setSelectedItemId(R.id.bm_saved);
        }


        // Channels exist only from API 26; creating one with an existing id again does not add a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("GreetingsChannel", "Greetings Channel", importance);
            channel.setDescription("Notification To remind you about Invitation");
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // Only the "quote" and "url" values of the "type" extra are handled; any other value, or
        // none, does nothing.
        if ((getIntent() != null) && (getIntent().getStringExtra("type") != null)) {
            String type = getIntent().getStringExtra("type");
            String title = getIntent().getStringExtra("title");
            String body = getIntent().getStringExtra("body");

            if (type.equals("quote")) {
                final String quote = getIntent().getStringExtra("quote");
                // Not cancelable, so it closes only through one of its three buttons.
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(quote)
                        .setCancelable(false)
                        .setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                // The clipboard gets the quote, a blank line and a promotional
                                // line with the app's store link, while Share sends the quote
                                // alone.
                                ClipData clip = ClipData.newPlainText("quote", quote + "\n\n Create and share greetings using Thank You Greetings https://play.google.com/store/apps/details?id=thank.you.greetings");
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(MainActivity.this, "Text Copied to clipboard!", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNeutralButton("Share", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, quote);
                                sendIntent.setType("text/plain");

                                Intent shareIntent = Intent.createChooser(sendIntent, "Share Using");
                                startActivity(shareIntent);
                            }
                        }).create();


                dialog.show();
            } else if (type.equals("url")) {
                // The "url" type skips any dialog and opens a share chooser holding the app's
                // store link at once.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=thank.you.greetings");
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, "Share Using");
                startActivity(shareIntent);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.choose_from_color) {
            analytics.logEvent("event_template_color_picker", new Bundle());
            // This activity is passed as both arguments.
            TemplatesCategoryFragment.showColorPicker(this, this);
        } else if (item.getItemId() == R.id.choose_from_gallery) {
            onGalleryRequested();
        } else if (item.getItemId() == R.id.reminders) {
            new AllReminderDialog(this).show();
        }


        // The super result is returned even for the three items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Runs on every return to the activity, so everything below repeats each time.
        super.onResume();



        if (DensityUtils.isOnline(this)) {
            this.permissionDialog = new PermissionDialog(this, this);
            //request storage permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The dialog is shown only when both permissions are missing; onColorSelected,
                // onGalleryRequested and onPermissionRequested instead request them when either
                // one is missing.
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        &&
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionDialog.show();
                }
            }

            // The topic name is the stored language code, "en" when none is stored, taken from a
            // different preferences file than the preferences field.
            SharedPreferences shared = getSharedPreferences("wedding.card.maker.shared", MODE_PRIVATE);
            String language = shared.getString("lang", "en");
            FirebaseMessaging.getInstance().subscribeToTopic(language).addOnCompleteListener(new LanguageTopicListener(this));
            FirebaseMessaging.getInstance().subscribeToTopic("common").addOnCompleteListener(new CommonTopicListener(this));
            // These calls start the sticker and template repositories; the results passed to the
            // callbacks are ignored here.
            StickerRepository.getInstance(new KeyCallback() {
                @Override
                public void onKeysChanged(ArrayList<String> list, HashMap<String, SpriteLibrary> map) {

                }

                @Override
                public void onKeysLoadFailed(String key) {

                }
            });
            TemplateRepository.attachListener(new ItemCallback() {
                @Override
                public void onItemsLoaded(HashMap<String, StickerDetail> items) {

                }

                @Override
                public void onLoadFailed() {

                }
            });


            // The "readymade" flag decides whether the first menu item is visible and whether the
            // last tab is selected again.
            if (preferences.getBoolean("readymade", false)) {
                ReadymadeRepository.load(new ReadymadeRepository.ReadymadeCallback() {
                    @Override
                    public void onLoaded(ArrayList<String> categories, ArrayList<TemplateItem> templates) {
                    }
                });
                // Selecting again runs the navigation listener, so the matching fragment is
                // replaced on every such resume.
                bottomNavigation.setSelectedItemId(this.selectedMenuId);


                bottomNavigation.getMenu().getItem(0).setVisible(true);
            } else {
                bottomNavigation.getMenu().getItem(0).setVisible(false);
            }
        } else {
            // Offline, only this toast runs, and permissionDialog is neither created nor replaced.
            Toast.makeText(this, "Cannot Connect To Server. Check Your Internet Connection and restart app.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onColorSelected(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When a permission is missing it is only requested and nothing is drawn; after
            // granting, the colour has to be chosen again.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            } else {
                Rect rect = new Rect(0, 0, 1500, 2166);
                Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(),
                        Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(color);
                canvas.drawRect(rect, paint);

                String tempDirPath = StoragePaths.tempDir(this);
                File tempDir = new File(tempDirPath);
                if (!tempDir.exists()) {
                    tempDir.mkdirs();
                }
                String newName = "." + System.currentTimeMillis() + ".jpg";
                try {
                    // The file name is reused as newFileName, so imagePath is the temp directory
                    // path plus that name.
                    FileOutputStream outputStream = new FileOutputStream(StoragePaths.tempDir(this) + newName);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);


                    startImageCrop(StoragePaths.tempDir(this) + newName, newName);
                } catch (Exception e) {
                    e.printStackTrace();

                    Toast.makeText(this, getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Below API 23 storage permissions are granted at install time, so this copy of the
            // branch above skips the check.
            Rect rect = new Rect(0, 0, 1500, 2166);
            Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(color);
            canvas.drawRect(rect, paint);

            String tempDirPath = StoragePaths.tempDir(this);
            File tempDir = new File(tempDirPath);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            String newName = "." + System.currentTimeMillis() + ".jpg";
            try {
                FileOutputStream outputStream = new FileOutputStream(StoragePaths.tempDir(this) + newName);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                startImageCrop(StoragePaths.tempDir(this) + newName, newName);

            } catch (Exception e) {
                e.printStackTrace();

                Toast.makeText(this, getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onRetry() {
        // Selecting the tab runs the navigation listener, which shows the saved designs.
        bottomNavigation.setSelectedItemId(R.id.bm_saved);
    }

    @Override
    public void onGalleryRequested() {
        // Logged on every call, including calls that only end in a permission request.
        analytics.logEvent("event_gallery_template", new Bundle());

        Intent photoPickerIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // If either permission is missing, only a request with code 101 is made and the picker
            // is not opened, so the user has to ask again after granting.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            } else {
                // The picked image comes back to onActivityResult under
                // StoragePaths.galleryRequestCode.
                photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);

                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, StoragePaths.galleryRequestCode);
            }
        } else {
            photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);

            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, StoragePaths.galleryRequestCode);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu items are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.home_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 101 is shared by all three places that request storage permissions.
        if (requestCode == 101) {
            // Only the first result is checked, which belongs to WRITE_EXTERNAL_STORAGE, the first
            // permission in each request array.
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted!", Toast.LENGTH_SHORT).show();
                // commit writes synchronously, so the flag is stored before the dialog is
                // dismissed.
                preferences.edit().putBoolean("storage_permission", true).commit();
                // the dialog is only created while online
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onReadymadeSelected(final TemplateItem item) {
        // The card opens on its own picture (main_uri), as in ReadyMadeActivity; remoteUri is its thumbnail.
        GreetingsTemplate card = new GreetingsTemplate();
        // This parse is used only to get mainUri for the download; the template is parsed again
        // inside the callback.
        card.parseJson(item.json);
        new ImageDownloadTask(this, new ImageDownloadTask.DownloadListener() {
            @Override
            public void onDownloaded(final String localUri) {
                String remoteFile = item.remoteUri;
                String category = item.category;

                SQLiteDatabase database = MainActivity.this.openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);
                // Same delete-then-insert as in onTemplateSelected, keeping one row per remote,
                // category and local triple.
                database.delete("TemplatesInfo", "remoteuri = ? and category = ? and localuri = ?", new String[]{remoteFile,
                        category, localUri});
                ContentValues values = new ContentValues();
                values.put("remoteuri", remoteFile);
                values.put("localuri", localUri);
                values.put("category", category);
                database.insert("TemplatesInfo", null, values);


                // The labelled block lets the loop below leave with break resolveStickers.
                resolveStickers:
                {
                    long currentTimeMillis = System.currentTimeMillis();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // The downloaded local file serves as both location and thumbnail.
                    final InvitationModel model = new InvitationModel(currentTimeMillis + "",
                            currentTimeMillis + "",
                            localUri,

                            calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE),
                            false,
                            calendar.get(Calendar.DAY_OF_MONTH),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.YEAR),
                            item.json,
                            localUri);

                    // counts the stickers that still have to be resolved to local files
                    final int[] counter;
                    final GreetingsTemplate greetingsTemplate;
                    greetingsTemplate = new GreetingsTemplate();
                    greetingsTemplate.parseJson(item.json);
                    // The editor reads the background from main_uri, so it gets the downloaded file,
                    // a local uri like those GreetingsMakerActivity writes.
                    greetingsTemplate.mainUri = localUri;
                    greetingsTemplate.mainType = "main_type_uri";
                    // A one-element array because the anonymous download listeners must decrement
                    // a shared count, and captured locals must be effectively final. Example:
                    // three stickers, one cached and two not: the loop lowers the count to 2, each
                    // download lowers it by 1, and the download that reaches 0 saves the model and
                    // starts the editor.
                    counter = new int[]{greetingsTemplate.stickers.size()};
                    int index = 0;
                    // The empty case must be handled here, because no decrement below ever runs to
                    // bring the count to zero.
                    if (counter[0] == 0) {
                        model.designJson = greetingsTemplate.toJson();
                        model.save(MainActivity.this);
                        Intent intent = new Intent(MainActivity.this, GreetingsMakerActivity.class);
                        intent.putExtra("MODEL", model);
                        startActivity(intent);
                    }

                    while (true) {
                        // With no stickers the counter starts at 0 and no decrement ever reaches
                        // zero, so for an empty sticker list the model is saved and the editor
                        // started before this loop.
                        if (index >= greetingsTemplate.stickers.size()) {
                            break resolveStickers;
                        }

                        SQLiteDatabase stickerDatabase;
                        Cursor cursor;
                        String cachedUri;
                        final StickerInfo info = greetingsTemplate.stickers.get(index);

                        final String uri = info.uri;
                        // Opens a handle for each sticker on the same database as the other
                        // lookups.
                        stickerDatabase = openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);

                        cursor = stickerDatabase.rawQuery("SELECT * FROM StickersInfo where remoteuri = ?",
                                new String[]{uri});
                        if (cursor.moveToNext()) {
                            // Only the first matching row is used.
                            cachedUri = cursor.getString(1);
                        } else {
                            cachedUri = null;
                        }
                        // Text and frame overlays have no uri, so there is nothing to download.
                        if (uri.isEmpty()) cachedUri = uri;

                        // Only stickers with no cached row are downloaded. A cached sticker's uri
                        // is rewritten to its local path, and so is a downloaded one.
                        if (cachedUri == null) {
                            // The download gets info.uri while it still holds the remote address.
                            new ImageDownloadTask(MainActivity.this, new ImageDownloadTask.DownloadListener() {
                                @Override
                                public void onDownloaded(String localPath) {
                                    SQLiteDatabase downloadDatabase;
                                    String remote;

                                    remote = uri;
                                    downloadDatabase = openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);
                                    // Replacing any existing row keeps one StickersInfo row per
                                    // remote uri; category is stored as an empty string.
                                    downloadDatabase.delete("StickersInfo", "remoteuri = ?", new String[]{remote});
                                    ContentValues stickerValues = new ContentValues();
                                    stickerValues.put("remoteuri", remote);
                                    stickerValues.put("localuri", localPath);
                                    stickerValues.put("category", "");
                                    downloadDatabase.insert("StickersInfo", null, stickerValues);
                                    // Rewriting the sticker's uri makes the later toJson write the
                                    // local path into the design.
                                    info.uri = localPath;

                                    counter[0]--;
                                    if (counter[0] == 0) {
                                        model.designJson = greetingsTemplate.toJson();
                                        model.save(MainActivity.this);
                                        Intent intent = new Intent(MainActivity.this, GreetingsMakerActivity.class);
                                        intent.putExtra("MODEL", model);
                                        startActivity(intent);
                                    }
                                }
                            }).execute(new String[]{info.uri});
                        } else {
                            // For cached and empty-uri stickers the count drops at once; if every
                            // sticker is of this kind, the last pass of the loop saves the model
                            // and starts the editor synchronously.
                            counter[0]--;
                            info.uri = cachedUri;
                            if (counter[0] == 0) {
                                model.designJson = greetingsTemplate.toJson();
                                model.save(MainActivity.this);

                                Intent intent = new Intent(MainActivity.this, GreetingsMakerActivity.class);
                                intent.putExtra("MODEL", model);
                                startActivity(intent);
                            }
                        }

                        // The loop walks every sticker in turn; the downloads above finish through
                        // their own callbacks.
                        index = index + 1;
                    }
                }
            }
        }).execute(new String[]{card.mainUri});
    }

    @Override
    public void onPermissionRequested() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            } else {
                // permissionDialog is set only in onResume on the branch where DensityUtils.isOnline
                // returned true.
                permissionDialog.dismiss();
            }
        } else {
            // Below API 23 no request is needed, so the dialog is only closed.
            permissionDialog.dismiss();
        }
    }

    @Override
    public void onCreateInvitation() {
        // Selecting the tab runs the listener, which repeats the online check before showing
        // templates.
        bottomNavigation.setSelectedItemId(R.id.bm_templates);
    }
}
