package app.dialog;

import java.util.HashMap;

import app.sticker.callback.ItemCallback;
import app.invitation.model.StickerDetail;
import app.main.core.task.BitmapLoadTask;

/**
 * Finds the sheet for the dialog's category in the loaded items and starts downloading its image.
 */
public class TemplateCategoryCallback implements ItemCallback {

    public final TemplateCategoryTask task;
    public boolean started;

    public TemplateCategoryCallback(TemplateCategoryTask task) {
        this.task = task;
    }

    @Override
    public void onItemsCleared() {}

    @Override
    public void onItemsLoaded(HashMap<String, StickerDetail> itemHashMap) {
        // The repository reports after every document: wait until the wanted category has
        // arrived, then download its sheet once.
        if (started || itemHashMap.get(task.dialog.category) == null)
            return;
        started = true;
        BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(task.dialog.getContext(),
                new TemplateBitmapCallback(this, itemHashMap));
        bitmapLoadTask.execute(itemHashMap.get(task.dialog.category).date, ".jpg");
    }
}
