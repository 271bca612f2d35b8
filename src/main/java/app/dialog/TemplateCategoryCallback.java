/*
 * Bridges the template repository and the bitmap loader. When items arrive, it starts a
 * BitmapLoadTask for the current category's sprite, and that task reports to
 * TemplateBitmapCallback.
 */
package app.dialog;

import java.util.HashMap;

import app.sticker.callback.ItemCallback;
import app.invitation.model.StickerDetail;
import app.main.core.task.BitmapLoadTask;

public class TemplateCategoryCallback implements ItemCallback {

    public final TemplateCategoryTask task;

    public TemplateCategoryCallback(TemplateCategoryTask task) {
        this.task = task;
    }

    @Override
    public void onLoadFailed() {}

    @Override
    public void onItemsLoaded(HashMap<String, StickerDetail> itemHashMap) {
        BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(task.dialog.getContext(),
                new TemplateBitmapCallback(this, itemHashMap));
        // Assumes the loaded map has the dialog's category.
        bitmapLoadTask.execute(itemHashMap.get(task.dialog.category).sprite, ".jpg");
    }
}
