/*
 * Receives the decoded sprite sheet for the sticker picker. It wraps the bitmap in a
 * SpriteController set up with the selected sticker's sprite metadata, then fills the dialog's
 * grid. The dialog is reached through the held StickerLoadCallback, so the dialog's
 * selectedSticker must be set before the bitmap arrives.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import adapter.SpriteAdapter;
import app.main.core.task.BitmapLoadTask.BitmapLoadCallback;

import wedding.card.maker.view.SpriteController;

public class StickerBitmapCallback implements BitmapLoadCallback {

    public final StickerLoadCallback loadCallback;

    public StickerBitmapCallback(StickerLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        StickerPickerDialog2 dialog = loadCallback.dialog2;
        dialog.spriteController = new SpriteController(bitmap);
        dialog.spriteController.metadata = dialog.selectedSticker.spriteMetadata;
        dialog.spriteController.parseFrames();
        // A null stickerList means onCreate has not run yet. The flag lets onCreate build the
        // adapter later from the controller made here.
        if (dialog.stickerList == null) {
            dialog.pendingSetup = true;
        } else {
            dialog.progressBar.setVisibility(View.GONE);
            dialog.adapter = new SpriteAdapter(loadCallback.context, dialog.spriteController.frameCount(),
                    dialog.spriteController, dialog.selectedSticker, dialog);
            dialog.stickerList.setAdapter(dialog.adapter);
            // Four columns.
            dialog.stickerList.setLayoutManager(new GridLayoutManager(loadCallback.context, 4));
        }
    }
}
