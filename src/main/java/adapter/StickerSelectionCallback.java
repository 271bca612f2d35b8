/*
 * Receives a chosen sticker's remote name, local file path and library id.
 */
package adapter;

public interface StickerSelectionCallback {
    public void onStickerSelected(String spriteName, String localPath, String folder);
}
