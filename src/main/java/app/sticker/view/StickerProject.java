/*
 * Saved design made of a background image and the list of placed stickers, converted to and from
 * JSON with Gson.
 */
package app.sticker.view;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class StickerProject {
    @SerializedName("backgroundImage")
    public String backgroundImage;
    @SerializedName("components")
    public ArrayList<StickerComponent> components;

    public StickerProject(String backgroundImage, ArrayList<StickerComponent> components) {
        this.backgroundImage = backgroundImage;
        this.components = components;
    }

    /**
     * Returns null when the string is not a JSON object; otherwise Gson fills the fields from the
     * keys backgroundImage and components.
     */
    public static StickerProject fromJson(String json) {
        try {
            // throws if the input is not a JSON object
            new JSONObject(json);
            return new Gson().fromJson(json, StickerProject.class);
        } catch (
                JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The returned text is Gson's serialization of this whole object, so fromJson can read it
     * back; after a JSONException the result is empty.
     */
    public String toJson() {
        StringBuilder jsonString = new StringBuilder();
        JSONObject json = new JSONObject();
        try {
            json.put("main", backgroundImage);
            json.put("components", new JSONArray(new Gson().toJson(components)));
            jsonString.append(new Gson().toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString.toString();
    }
}
