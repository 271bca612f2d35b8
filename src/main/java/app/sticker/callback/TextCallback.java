package app.sticker.callback;

/**
 * Told which category the frame category list picked.
 */
public interface TextCallback {
    void onFrameCategorySelected(String category);
}
