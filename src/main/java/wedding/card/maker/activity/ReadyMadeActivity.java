/*
 * Lists readymade designs from Firestore and turns a picked one into a saved invitation that opens
 * in the greetings editor. onCreate makes sure the shared SQLite tables exist, then queries the
 * "readymade" collection and gives the result to ReadyMadeLoadCallback. A pick starts a chain of
 * downloads: the item's own image, then the template's main image, then each non-text sticker not
 * yet cached in StickersInfo. A shared counter tracks the stickers still outstanding. When it
 * reaches zero, the template is serialized into the model, the model is saved and
 * GreetingsMakerActivity is started.
 */
package wedding.card.maker.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Calendar;

import adapter.ReadymadeAdapter;
import app.callbacks.ReadyMadeLoadCallback;
import app.card.maker.download.ImageDownloadTask;
import app.invitation.model.GreetingsTemplate;
import app.invitation.model.InvitationModel;
import app.invitation.model.TemplateItem;
import app.invitation.model.StickerInfo;

import thank.you.greetings.R;

/**
 * The adapter reports taps through onReadymadeSelected.
 */
public class ReadyMadeActivity extends AppCompatActivity implements ReadymadeAdapter.ReadymadeListener {
    public RecyclerView gridView;
    public ReadymadeAdapter adapter;
    public ArrayList<TemplateItem> templates = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready_made);
        // Started directly, this screen may be the first to open the database: the tables it and
        // the editor it opens write to (same schema as MainActivity's).
        SQLiteDatabase database = openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS TemplatesInfo(remoteuri varchar(8192), localuri varchar(8192), category varchar(1024))");
        database.execSQL("CREATE TABLE IF NOT EXISTS StickersInfo(remoteuri varchar(8192), localuri varchar(8192), category varchar(1024))");
        database.execSQL("create table if not exists InvitationInfo(id varchar(30), name varchar(255), location varchar(2048), json text, HOUR VARCHAR(2),"
                + " MINUTE VARCHAR(2), DAY VARCHAR(2), MONTH VARCHAR(2), YEAR VARCHAR(4), enabled VARCHAR(1), thumbnail VARCHAR(1024));");

        gridView = findViewById(R.id.ready_made_grid);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The whole collection is requested with no filter or limit. The callback receives this
        // activity so it can fill the grid.
        db.collection("readymade").get().addOnCompleteListener(new ReadyMadeLoadCallback(this));
    }

    @Override
    public void onReadymadeSelected(final TemplateItem item) {

        new ImageDownloadTask(this, new ImageDownloadTask.DownloadListener() {
            @Override
            public void onDownloaded(final String backgroundUri) {
                // The current millisecond count becomes both the id and the name as strings, so
                // two picks in the same millisecond would share an id.
                long time = System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar.MONTH is zero-based, so January is stored as 0. The first downloaded
                // file is used both as the location and as the last argument, which is later
                // overwritten only for location.
                final InvitationModel model = new InvitationModel(time + "", time + "", backgroundUri, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        false,
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.YEAR),
                        item.json,
                        backgroundUri
                );
                final GreetingsTemplate template = new GreetingsTemplate();
                // parseJson must fill mainUri and stickers before the second download is built,
                // because its execute call reads template.mainUri at that moment.
                template.parseJson(item.json);
                new ImageDownloadTask(ReadyMadeActivity.this, new ImageDownloadTask.DownloadListener() {
                    @Override
                    public void onDownloaded(String previewUri) {
                        String remote = item.remoteUri, category = item.category;
                        SQLiteDatabase dataBase = openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);

                        // Any identical row is deleted first, so picking the same card again
                        // leaves one cache entry rather than two.
                        dataBase.delete("TemplatesInfo", "remoteuri = ? and category = ? and localuri = ?", new String[]{remote, category, previewUri});
                        ContentValues values = new ContentValues();
                        values.put("remoteuri", remote);
                        values.put("localuri", previewUri);
                        values.put("category", category);
                        dataBase.insert("TemplatesInfo", null, values);

                        // The card's own picture, now a local uri, is the design's background.
                        template.mainUri = previewUri;
                        template.mainType = "main_type_uri";
                        model.location = previewUri;
                        // Stickers still to be resolved before the maker is opened
                        final int[] remain = {template.stickers.size()};
                        // With no stickers the counter starts at zero and nothing in this loop
                        // runs, so the maker is opened here.
                        if (remain[0] == 0) {
                            model.designJson = template.toJson();
                            model.save(ReadyMadeActivity.this);
                            openMaker(ReadyMadeActivity.this, model);
                        }
                        // Worked example: three stickers (one text, one already cached, one not)
                        // start the counter at 3. The text sticker makes it 2 and the cached one
                        // makes it 1. The download of the third sticker brings it to 0 and opens
                        // the maker.
                        for (int i = 0; i < template.stickers.size(); i++) {
                            final StickerInfo info = template.stickers.get(i);
                            // Text overlays have no image to resolve, so they only count down. If
                            // a text sticker is the last one outstanding, the maker opens here and
                            // the method returns after closing the database.
                            if (info.type.equals("overlay_type_text")) {
                                remain[0]--;
                                if (remain[0] == 0) {
                                    model.designJson = template.toJson();
                                    model.save(ReadyMadeActivity.this);
                                    openMaker(ReadyMadeActivity.this, model);
                                    dataBase.close();
                                    return;
                                }
                                continue;
                            }
                            String stickerRemoteUri = info.uri;

                            // Column 1 is localuri, given the table's column order (remoteuri,
                            // localuri, category).
                            Cursor cursor = dataBase.rawQuery("SELECT * FROM StickersInfo where remoteuri = ?", new String[]{stickerRemoteUri});
                            String uri = null;
                            if (cursor.moveToNext()) {
                                uri = cursor.getString(1);
                            }
                            cursor.close();
                            if (uri == null) {
                                // An uncached sticker is downloaded as a .png. Its row is recorded
                                // and info.uri is pointed at the local file before counting down.
                                new ImageDownloadTask(ReadyMadeActivity.this, new ImageDownloadTask.DownloadListener() {
                                    @Override
                                    public void onDownloaded(String uri) {
                                        String remoteUri = stickerRemoteUri, localUri = uri;
                                        SQLiteDatabase dataBase = openOrCreateDatabase("InvitationMakerDB", MODE_PRIVATE, null);
                                        // Deleting by remoteuri before inserting keeps a single
                                        // row per sticker image.
                                        dataBase.delete("StickersInfo", "remoteuri = ?", new String[]{remoteUri});
                                        ContentValues values = new ContentValues();
                                        values.put("remoteuri", remoteUri);
                                        values.put("localuri", localUri);
                                        values.put("category", "");
                                        dataBase.insert("StickersInfo", null, values);
                                        dataBase.close();
                                        // info is the same object held in template.stickers, so
                                        // toJson below writes the local uri.
                                        info.uri = uri;
                                        remain[0]--;
                                        if (remain[0] == 0) {
                                            model.designJson = template.toJson();
                                            model.save(ReadyMadeActivity.this);
                                            openMaker(ReadyMadeActivity.this, model);
                                        }
                                    }
                                }).execute(info.uri, ".png");
                            } else {

                                remain[0]--;
                                info.uri = uri;
                                if (remain[0] == 0) {
                                    model.designJson = template.toJson();
                                    model.save(ReadyMadeActivity.this);
                                    openMaker(ReadyMadeActivity.this, model);
                                }
                            }
                        }
                        // This closes only the outer handle. Each sticker download callback opens
                        // and closes its own handle.
                        dataBase.close();
                    }
                }).execute(template.mainUri, ".jpg");
            }
        }).execute(item.remoteUri, ".jpg");
    }

    /**
     * The model travels as the "MODEL" extra. putExtra accepting it means InvitationModel is
     * Serializable or Parcelable.
     */
    public static void openMaker(ReadyMadeActivity context, InvitationModel model) {
        Intent intent = new Intent(context, GreetingsMakerActivity.class);
        intent.putExtra("MODEL", model);
        context.startActivity(intent);
    }
}
