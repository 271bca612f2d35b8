package app.sticker.callback;

/**
 * Told which category the sticker category list picked.
 */
public interface NameCallback {
    void onStickerCategorySelected(String category);
}
