package app.sticker.callback;

/**
 * Receives a single text value from a caller.
 */
public interface TextCallback {
    void onText(String text);
}
