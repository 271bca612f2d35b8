package app.invitation.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.List;

public class SpriteLibrary implements Serializable {

    public List<String> localUris;
    public List<String> remoteUris;

    public String id;
    public String type;
    public String name;


    /**
     * chunkname is accepted but not stored.
     */
    public SpriteLibrary(String id, String chunkname, String name, String type, List<String> remoteUris, List<String> localUris) {

        this.id = id;
        this.name = name;
        this.type = type;

        this.remoteUris = remoteUris;
        this.localUris = localUris;

    }

    /**
     * The index points into remoteUris; an index out of range
     * throws. Returns column 1 of the first matching StickersInfo row, or null if there is none.
     */
    public String getLocalPath(Context context, int index) {
        String localPath = null;
        String sql = "SELECT * FROM StickersInfo where remoteuri = ?";
        SQLiteDatabase db = context.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE,  null);
        Cursor cursor = db.rawQuery(sql, new String[] { remoteUris.get(index) });
        if(cursor.moveToNext()) {
            localPath = cursor.getString(1);
        }
        cursor.close();
        db.close();
        return localPath;
    }



}
