package app.sticker.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

/**
 * Rebuilds nothing from the name argument; only remoteUri and category are kept, and cachedUri
 * stays null until findCachedUri finds a row.
 */
public class FrameImage implements Serializable {
    public String url;
    public String category;

    // Second column of the StickersInfo row that matches the remote uri.
    public String cachedUri = null;

    public FrameImage(String name, String remoteUri, String category) {
        this.url = remoteUri;
        this.category = category;
    }

    /*
     * Finds and loads cached uri.
     */
    public String findCachedUri(Context context) {
        SQLiteDatabase database = context.openOrCreateDatabase(
                "InvitationMakerDB",
                Context.MODE_PRIVATE, null);

        // SELECT * makes the column order of StickersInfo decide what getString(1) returns; a
        // schema change shifts that value.
        Cursor resultSet = database
                .rawQuery("SELECT * FROM StickersInfo where remoteuri = ?", new String[]{url});

        if (resultSet.moveToNext()) {
            // The remote uri is already in db.
            cachedUri = resultSet.getString(1);
            resultSet.close();
            database.close();
            return cachedUri;
        }

        // No matching row: returns null and leaves cachedUri as it was, so a value from an earlier
        // match stays.
        resultSet.close();
        database.close();
        return null;
    }
}
