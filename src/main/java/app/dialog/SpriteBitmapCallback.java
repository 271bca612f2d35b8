/*
 * Receives the decoded sprite sheet for StickerPickerDialog, builds a SpriteController from it and
 * the selected sticker's metadata, and parses its frames. If the dialog's views do not exist yet,
 * it sets bitmapReady so that onCreate builds the grid; otherwise it fills the grid itself. It
 * reads only the dialog field of StickerLoadCallback, so it relies on that field being set.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import adapter.SpriteAdapter2;

import app.main.core.task.BitmapLoadTask;

import wedding.card.maker.view.SpriteController;

public class SpriteBitmapCallback implements BitmapLoadTask.BitmapLoadCallback {

    public final StickerLoadCallback loadCallback;

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        loadCallback.dialog.spriteController = new SpriteController(bitmap);
        loadCallback.dialog.spriteController.metadata = loadCallback.dialog.selectedSticker.spriteMetadata;
        // Frames are parsed before frameCount() is read to size the adapter.
        loadCallback.dialog.spriteController.parseFrames();

        // Views are not created yet; onCreate builds the adapter instead
        if (loadCallback.dialog.stickerRecycler == null) {
            loadCallback.dialog.bitmapReady = true;
            return;
        }

        loadCallback.dialog.progressBar.setVisibility(View.GONE);
        loadCallback.dialog.stickerAdapter = new SpriteAdapter2(loadCallback.context, loadCallback.dialog.spriteController.frameCount(), loadCallback.dialog.spriteController, loadCallback.dialog.selectedSticker, loadCallback.dialog);
        loadCallback.dialog.stickerRecycler.setAdapter(loadCallback.dialog.stickerAdapter);
        // A four-column grid, the same as the one onCreate builds when bitmapReady is set.
        loadCallback.dialog.stickerRecycler.setLayoutManager(new GridLayoutManager(loadCallback.context, 4));
    }

    public SpriteBitmapCallback(StickerLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
