package app.sticker.callback;

import java.util.ArrayList;
import java.util.HashMap;

import app.invitation.model.SpriteLibrary;

/**
 * Reports a changed key list with its libraries, or a single key.
 */
public interface KeyCallback {
    void onKeysChanged(ArrayList<String> keys, HashMap<String, SpriteLibrary> spLists);

    void onKey(String key);
}
