package app.sticker.callback;

import java.util.ArrayList;
import java.util.HashMap;

import app.invitation.model.SpriteLibrary;

/**
 * Reports a changed key list with its libraries, or the message of a failed load.
 */
public interface KeyCallback {
    void onKeysChanged(ArrayList<String> keys, HashMap<String, SpriteLibrary> libraries);

    void onKeysLoadFailed(String message);
}
