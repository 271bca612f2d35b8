package app.dialog;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import app.sticker.callback.KeyCallback;
import app.invitation.model.SpriteLibrary;

import app.main.core.task.BitmapLoadTask;

/**
 * Receives the sticker catalogue and starts decoding the image for the requested key.
 * For StickerPickerDialog2 (through KeyCallback; StickerPickerDialog uses StickerSetCallback):
 * Receives the sticker catalogue, picks the entry for the dialog's key and starts loading its
 * sprite sheet.
 */
public class StickerLoadCallback implements app.sticker.callback.StickerSetCallback, KeyCallback {

    public final StickerPickerDialog dialog;
    public final StickerPickerDialog2 dialog2;
    public final String stickerKey;
    public final Context context;

    public StickerLoadCallback(StickerPickerDialog dialog, String stickerId, Context context) {
        this.dialog = dialog;
        this.dialog2 = null;
        this.stickerKey = stickerId;
        this.context = context;
    }

    public StickerLoadCallback(StickerPickerDialog2 dialog,
                                  String key, Context context) {
        this.dialog = null;
        this.dialog2 = dialog;
        this.stickerKey = key;
        this.context = context;
    }

    @Override
    public void onStickerSetsLoaded(ArrayList<String> labels, HashMap<String, SpriteLibrary> details) {
        // If stickerKey is not in the map this is null, and the line below that reads its name
        // throws.
        dialog.selectedSticker = details.get(stickerKey);

        SpriteBitmapCallback bitmapCallback = new SpriteBitmapCallback(this);

        BitmapLoadTask loadTask = new BitmapLoadTask(context, bitmapCallback);
        loadTask.execute(dialog.selectedSticker.sprite, ".jpg");
    }

    @Override
    public void onStickerSetsLoadFailed(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        // On failure the picker closes, because it has nothing to show.
        dialog.dismiss();
    }

    @Override
    public void onKeysLoadFailed(String error) {
        // A failed load is shown as a toast and the picker is closed instead of staying on the
        // progress bar.
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        dialog2.dismiss();
    }

    @Override
    public void onKeysChanged(ArrayList<String> keys,
                              HashMap<String, SpriteLibrary> details) {
        dialog2.selectedSticker = details.get(stickerKey);
        BitmapLoadTask task =
                new BitmapLoadTask(context, new StickerBitmapCallback(this));
        // Throws if the key is absent from the map, because selectedSticker is then null.
        task.execute(dialog2.selectedSticker.sprite, ".jpg");
    }
}
