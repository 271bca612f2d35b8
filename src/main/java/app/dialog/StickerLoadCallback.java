package app.dialog;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.SpriteLibrary;

import app.task.BitmapLoadTask;

/**
 * Receives the sticker catalogue and starts decoding the image for the requested key.
 */
public class StickerLoadCallback implements app.sticker.callback.SaveCallback {

    public final StickerPickerDialog dialog;
    public final String stickerKey;
    public final Context context;

    public StickerLoadCallback(StickerPickerDialog dialog, String stickerId, Context context) {
        this.dialog = dialog;
        this.stickerKey = stickerId;
        this.context = context;
    }

    @Override
    public void onSaved(ArrayList<String> labels, HashMap<String, SpriteLibrary> paths) {
        // If stickerKey is not in the map this is null, and the next line that reads imagePath
        // throws.
        dialog.selectedSticker = paths.get(stickerKey);

        SpriteBitmapCallback bitmapCallback = new SpriteBitmapCallback(this);

        BitmapLoadTask loadTask = new BitmapLoadTask(context, bitmapCallback);
        loadTask.execute(dialog.selectedSticker.imagePath, ".jpg");
    }

    @Override
    public void onSaveError(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        // On failure the picker closes, because it has nothing to show.
        dialog.dismiss();
    }
}
