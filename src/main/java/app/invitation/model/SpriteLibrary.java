package app.invitation.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.List;

public class SpriteLibrary implements Serializable {

    public List<String> thumbnails;
    public List<String> remoteUris;

    public String id;
    public String spriteMetadata;
    public String sprite;


    /**
     * main is accepted but not stored.
     */
    public SpriteLibrary(String id, String main, String sprite, String spriteMetadata, List<String> remoteUris, List<String> thumbnails) {

        this.id = id;
        this.sprite = sprite;
        this.spriteMetadata = spriteMetadata;

        this.remoteUris = remoteUris;
        this.thumbnails = thumbnails;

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
