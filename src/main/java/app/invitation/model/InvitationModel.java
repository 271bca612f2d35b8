/*
 * Maps one row of the InvitationInfo table in the private InvitationMakerDB database onto these
 * fields, and upgrades its design JSON. save picks update or insert by checking whether recordId
 * already has a row. prepare calls load and then, for a template-style JSON, adds a component list
 * built by toComponents. toComponents converts each overlay's pixel matrix into percentages of the
 * background picture, which it reads from the file path held in location. Each method opens and
 * closes its own database handle.
 */
package app.invitation.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

import app.sticker.view.StickerComponent;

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



    public String designJson;

    /**
     * The json argument becomes designJson, and the primitive enabled is boxed into the Boolean
     * field.
     */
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

        this.designJson = json;

        this.thumbnail = thumbnail;


    }

    public void insert(Context context) {

        SQLiteDatabase db = context.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE,  null);
        ContentValues cv = new ContentValues();

        cv.put("id", recordId);
        cv.put("name", name);
        cv.put("location", location);

        // enabled is stored as 1 or 0, and HOUR, MINUTE, DAY, MONTH and YEAR as plain ints.
        cv.put("enabled", enabled ? 1 : 0);
        cv.put("HOUR", hour);
        cv.put("MINUTE", minute);

        cv.put("DAY", day);
        cv.put("MONTH", month);
        cv.put("YEAR", year);


        cv.put("json", designJson);
        cv.put("thumbnail", thumbnail);

        // Writes a new row with recordId as its id; use save when a row may already exist.
        db.insert("InvitationInfo", null, cv);
        db.close();


    }

    /**
     * Updates the row recordId, or inserts it when there is none yet.
     */
    public void save(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE,  null);
        // The check runs and its handle closes before update or insert, because each of those
        // opens its own handle; nothing locks between the check and the write.
        Cursor cursor = db.rawQuery("SELECT id FROM InvitationInfo where id = ?", new String[] { recordId });
        boolean exists = cursor.moveToNext();
        cursor.close();
        db.close();
        if (exists) {
            update(context);
        } else {
            insert(context);
        }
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


        cv.put("json", designJson);
        cv.put("thumbnail", thumbnail);


        String selection = "id = ?";
        String[] selectionArgs = { recordId };

        // Rewrites every stored column except id; if recordId has no row, nothing changes.
        db.update(table, cv, selection, selectionArgs);
        db.close();
    }

    public void load(Context context) {
        String sql = "SELECT * FROM InvitationInfo where id = ?";

        SQLiteDatabase db = context.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE,  null);
        Cursor cursor = db.rawQuery(sql, new String[] { recordId });

        // Only name, location, json and thumbnail are read; the other fields keep their
        // constructor values, and a missing row changes nothing.
        if(cursor.moveToNext()) {

            name = cursor.getString(cursor.getColumnIndex("name"));
            location = cursor.getString(cursor.getColumnIndex("location"));
            designJson = cursor.getString(cursor.getColumnIndex("json"));



            thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));

        }
        cursor.close();
        db.close();

    }

    /**
     * Loads the row (load), then gives a GreetingsTemplate json ({"main", "overlays"}) the
     * StickerProject keys GreetingsMakerActivity2 reads ({"backgroundImage" = location,
     * "components"}); the template keys stay for GreetingsMakerActivity.
     */
    public void prepare(Context context) {
        load(context);
        try {
            // A null or malformed designJson throws here and is caught below, leaving designJson
            // unchanged.
            JSONObject object = new JSONObject(designJson);
            // A JSON that already has components is left as it is, so calling prepare again does
            // not add a second list.
            if (object.has("main") && !object.has("components")) {
                object.put("backgroundImage", location);
                object.put("components", new JSONArray(new Gson().toJson(toComponents())));
                designJson = object.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The template's overlays as components, positions and sizes in percent of the background
     * picture (the overlay matrices are in its pixels).
     */
    private ArrayList<StickerComponent> toComponents() {
        // The template is parsed again from designJson, so only "main_type_remote" designs produce
        // components.
        ArrayList<StickerComponent> components = new ArrayList<>();
        GreetingsTemplate template = new GreetingsTemplate();
        template.parseJson(designJson);
        BitmapFactory.Options background = new BitmapFactory.Options();
        // Only the image bounds are decoded, not the pixels.
        background.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(location, background);
        // If the background file cannot be read, a 1000 by 1000 frame is assumed so that the
        // divisions below stay finite.
        float width = background.outWidth > 0 ? background.outWidth : 1000f;
        float height = background.outHeight > 0 ? background.outHeight : 1000f;
        for (StickerInfo info : template.stickers) {
            try {
                float[] m = info.matrix;
                // Scale and rotation come from the matrix's first column; m[0] 0.6 and m[3] 0.8
                // give scale 1 and about 53.13 degrees.
                float scale = (float) Math.hypot(m[0], m[3]);
                float rotate = (float) Math.toDegrees(Math.atan2(m[3], m[0]));
                float opacity = info.opacity.isEmpty() ? 1f : Float.parseFloat(info.opacity);
                // GreetingsMakerActivity stores alpha 0..255; components take 0..1.
                opacity = opacity > 1f ? opacity / 255f : opacity;
                boolean flipped = "true".equals(info.flipped);
                if (info.type.equals("overlay_type_text")) {
                    // Positions come from the translation at m[2] and m[5]: 250 and 150 on a 1000
                    // by 600 background give 25 and 25. Text gets a fixed 60 by 12 size and kind
                    // 1, and a non-integer color, neon color or neon radius throws, so the overlay
                    // is skipped.
                    components.add(new StickerComponent(m[2] / width * 100, m[5] / height * 100, 60, 12, 1, flipped, 1f, rotate,
                            info.text, Integer.parseInt(info.color), info.font, "true".equals(info.bold), "true".equals(info.italic),
                            "true".equals(info.underline), "true".equals(info.strikeThrough), "true".equals(info.neonEnabled),
                            "true".equals(info.fillStroke), Integer.parseInt(info.neonColor), Integer.parseInt(info.neonRadius), "", 0));
                } else if (info.type.equals("overlay_type_frame")) {
                    // Frames always cover 0 to 100 in both directions with no rotation, and an
                    // empty color filter becomes 0.
                    components.add(new StickerComponent(0, 0, 100, 100, 2, flipped, opacity, 0, "", 0, "", false, false,
                            false, false, false, false, 0, 0, info.uri, info.frameColorFilter.isEmpty() ? 0 : Integer.parseInt(info.frameColorFilter)));
                } else {
                    BitmapFactory.Options sticker = new BitmapFactory.Options();
                    sticker.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(info.uri, sticker);
                    // The size is the sticker's pixel size times the matrix scale, in percent of
                    // the background: 200 px at scale 1.5 on a width of 1000 gives 30. An
                    // unreadable file falls back to 30.
                    float w = sticker.outWidth > 0 ? sticker.outWidth * scale / width * 100 : 30;
                    float h = sticker.outHeight > 0 ? sticker.outHeight * scale / height * 100 : 30;
                    components.add(new StickerComponent(m[2] / width * 100, m[5] / height * 100, w, h, 0, flipped, opacity, rotate,
                            "", 0, "", false, false, false, false, false, false, 0, 0, info.uri, 0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return components;
    }



}
