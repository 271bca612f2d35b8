package app.sticker.callback;

import java.util.ArrayList;
import java.util.HashMap;

import app.invitation.model.SpriteLibrary;

/**
 * Reports a save result, or the key whose save failed.
 */
public interface SaveCallback {
    void onSaved(ArrayList<String> keys, HashMap<String, SpriteLibrary> spLists);

    void onSaveError(String key);

}
