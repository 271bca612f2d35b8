package app.invitation.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

/**
 * One row of the InvitationInfo table in "InvitationMakerDB". Each method opens the database with
 * openOrCreateDatabase.
 */
public class InvitationModel implements Serializable {

    public String recordId;
    public String name;
    public String location;

    public int hour;
    public int minute;
    public Boolean enabled;

    public int day;
    public int month;
    public int year;

    public String thumbnail;



    public String json;

    public InvitationModel(String recordId, String name, String location, int hour, int minute, boolean enabled, int day, int month, int year, String json, String thumbnail) {
        this.recordId = recordId;
        this.name = name;
        this.location = location;
        this.hour = hour;
        this.minute = minute;
        this.enabled = enabled;
        this.day = day;
        this.month = month;
        this.year = year;

        this.json = json;

        this.thumbnail = thumbnail;


    }

    public void insert(Context context) {

        SQLiteDatabase db = context.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE,  null);
        ContentValues cv = new ContentValues();

        cv.put("id", recordId);
        cv.put("name", name);
        cv.put("location", location);

        // enabled is a Boolean, so a null value throws NullPointerException when unboxed.
        cv.put("enabled", enabled ? 1 : 0);
        // The time and date columns are named in upper case and must match the table exactly.
        cv.put("HOUR", hour);
        cv.put("MINUTE", minute);

        cv.put("DAY", day);
        cv.put("MONTH", month);
        cv.put("YEAR", year);


        cv.put("json", json);
        cv.put("thumbnail", thumbnail);

        db.insert("InvitationInfo", null, cv);


    }

    public void update(Context context) {
        String table = "InvitationInfo";

        SQLiteDatabase db = context.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE,  null);
        ContentValues cv = new ContentValues();

        cv.put("enabled", enabled ? 1 : 0);
        cv.put("name", name);
        cv.put("location", location);

        cv.put("HOUR", hour);
        cv.put("MINUTE", minute);

        cv.put("DAY", day);
        cv.put("MONTH", month);
        cv.put("YEAR", year);


        cv.put("json", json);
        cv.put("thumbnail", thumbnail);


        // Rows are matched by id; if no row matches, nothing changes.
        String selection = "id = ?";
        String[] selectionArgs = { recordId };

        db.update(table, cv, selection, selectionArgs);
    }

    /**
     * Refreshes only name, location, json and thumbnail. Time, date and enabled keep their
     * in-memory values, and nothing changes if no row matches.
     */
    public void load(Context context) {
        String sql = "SELECT * FROM InvitationInfo where id = ?";

        SQLiteDatabase db = context.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE,  null);
        Cursor cursor = db.rawQuery(sql, new String[] { recordId });

        if(cursor.moveToNext()) {

            name = cursor.getString(cursor.getColumnIndex("name"));
            location = cursor.getString(cursor.getColumnIndex("location"));
            json = cursor.getString(cursor.getColumnIndex("json"));



            thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));

        }
        cursor.close();

    }



}
