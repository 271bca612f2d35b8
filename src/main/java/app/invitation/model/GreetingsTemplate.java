/*
 * Converts design JSON shaped as {"main": {...}, "overlays": [...]} into mainType, mainUri and a
 * list of StickerInfo, and back. parseJson fills the fields from a string, appending one sticker
 * per overlay. toJson rebuilds the same keys from the fields, writing each matrix value as a
 * string under keys "0" to "8" so that parseJson's getString and parseFloat read it back.
 */
package app.invitation.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GreetingsTemplate implements Serializable {

    public String mainType;
    public String mainUri;




    /**
     * parseJson appends without clearing, so parsing twice into one object duplicates the
     * overlays.
     */
    public ArrayList<StickerInfo> stickers = new ArrayList<StickerInfo>();


    public GreetingsTemplate() {

    }

    public void parseJson(String jsonString) {

        try {
            JSONObject json = new JSONObject(jsonString);

            JSONObject jsonMainObject = json.getJSONObject("main");
            JSONArray jsonOverlaysArray = json.getJSONArray("overlays");


            mainType = jsonMainObject.getString("main_type");

            // Only "main_type_remote" continues; for any other main type, mainUri stays null and
            // no overlays are read.
            if(!mainType.equals("main_type_remote")) return;

            mainUri = jsonMainObject.getString("main_uri");



            for(int i = 0; i < jsonOverlaysArray.length(); i++) {
                JSONObject item = jsonOverlaysArray.getJSONObject(i);

                String overlay_type = item.getString("overlay_type");

                // Each overlay carries nine matrix values under the keys "0" to "8", stored as
                // strings such as "1.0".
                float[] matrix = new float[9];
                for(int j = 0; j < 9; j++) {
                    String value = item.getString("" + j);
                    matrix[j] = Float.parseFloat(value);
                }

                String isFlipped = item.getString("isflipped");

                // Fields that the overlay's type does not use stay as empty strings rather than
                // null.
                String overlay_color = "", overlay_font = "", overlay_bold = "";
                String overlay_italic = "", overlay_underline = "", overlay_strike_through = "";
                String overlay_fill_stroke = "";
                String overlay_neon_enabled = "", overlay_neon_color = "", overlay_neon_radius = "";
                String overlay_opacity = "", overlay_text = "", overlay_uri = "";
                String overlay_frame_color_filter = "";
                String overlay_text_size = "";


                // Text overlays need every one of these keys; a missing key throws JSONException
                // and ends the whole parse.
                if(overlay_type.equals("overlay_type_text")) {
                    overlay_color = item.getString("overlay_color");
                    overlay_font = item.getString("overlay_font");
                    overlay_bold = item.getString("overlay_bold");
                    overlay_italic = item.getString("overlay_italic");
                    overlay_underline = item.getString("overlay_underline");
                    overlay_strike_through = item.getString("overlay_strike_through");
                    overlay_fill_stroke = item.getString("overlay_fill_stroke");
                    overlay_neon_enabled = item.getString("overlay_neon_enabled");
                    overlay_neon_color = item.getString("overlay_neon_color");
                    overlay_neon_radius = item.getString("overlay_neon_radius");
                    overlay_text_size = item.getString("overlay_text_size");

                    overlay_text = item.getString("overlay_text");

                } else if(overlay_type.equals("overlay_type_frame")) {
                    overlay_frame_color_filter = item.getString("overlay_frame_color_filter");
                    overlay_opacity = item.getString("overlay_opacity");
                    // For frames, optString gives an empty string when overlay_uri is absent,
                    // instead of throwing.
                    overlay_uri = item.optString("overlay_uri");

                } else {
                    // Any type other than text or frame is read like a sticker and needs both
                    // opacity and uri.
                    overlay_opacity = item.getString("overlay_opacity");
                    overlay_uri = item.getString("overlay_uri");
                }

                StickerInfo sticker = new StickerInfo(overlay_type, overlay_uri, overlay_text, matrix, isFlipped,
                        overlay_color, overlay_font, overlay_bold, overlay_italic, overlay_underline, overlay_strike_through,
                        overlay_fill_stroke, overlay_neon_enabled, overlay_neon_color, overlay_neon_radius, overlay_opacity, overlay_frame_color_filter,
                        overlay_text_size);

                stickers.add(sticker);


            }

        } catch (Exception e) {
            // Parsing stops at the first failure, but overlays already added stay in stickers and
            // the fields set so far keep their values.
            e.printStackTrace();
        }




    }


    /**
     * Returns null on any failure, including a null mainType.
     */
    public String toJson() {


        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject jsonMainObject = new JSONObject();

            jsonMainObject.put("main_type", mainType);

            if(mainType.equals("main_type_color")) {
                jsonMainObject.put("main_color", null);
            } else {
                jsonMainObject.put("main_uri", mainUri);
            }

            jsonMainObject.put(mainType, mainType.equals("main_type_color") ? null : mainUri);


            JSONArray jsonOverlaysArray = new JSONArray();



            for(int i = 0; i < stickers.size(); i++) {

                StickerInfo sticker = stickers.get(i);

                JSONObject overlay =  new JSONObject();

                overlay.put("overlay_type", sticker.type);

                // Only sticker, text and frame types get their own keys; any other type is written
                // with just its type, matrix and isflipped.
                if(sticker.type.equals("overlay_type_sticker")) {
                    overlay.put("overlay_uri", sticker.uri);
                    overlay.put("overlay_opacity", sticker.opacity);

                } else if(sticker.type.equals("overlay_type_text")) {
                    overlay.put("overlay_text", sticker.text);
                    overlay.put("overlay_color", sticker.color);
                    overlay.put("overlay_font", sticker.font);
                    overlay.put("overlay_bold", sticker.bold);
                    overlay.put("overlay_italic", sticker.italic);
                    overlay.put("overlay_underline", sticker.underline);
                    overlay.put("overlay_strike_through", sticker.strikeThrough);
                    overlay.put("overlay_fill_stroke", sticker.fillStroke);
                    overlay.put("overlay_neon_enabled", sticker.neonEnabled);
                    overlay.put("overlay_neon_color", sticker.neonColor);
                    overlay.put("overlay_neon_radius", sticker.neonRadius);

                    overlay.put("overlay_text_size", sticker.textSize);



                } else if(sticker.type.equals("overlay_type_frame")) {
                    overlay.put("overlay_uri", sticker.uri);
                    overlay.put("overlay_opacity", sticker.opacity);
                    overlay.put("overlay_frame_color_filter", sticker.frameColorFilter);

                }

                for(int k = 0; k < sticker.matrix.length; k++) {
                    overlay.put("" + k, "" + sticker.matrix[k]);
                }

                // flipped is written as its stored string, which parseJson reads back with
                // getString.
                overlay.put("isflipped", sticker.flipped);
                jsonOverlaysArray.put(i, overlay);
            }





            jsonObject.put("overlays", jsonOverlaysArray);
            jsonObject.put("main", jsonMainObject);

            return jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }



}
