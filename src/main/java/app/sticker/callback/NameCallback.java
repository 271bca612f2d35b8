package app.sticker.callback;

/**
 * Receives the new key after a name change.
 */
public interface NameCallback {
    void onNameChanged(String newKey);
}
