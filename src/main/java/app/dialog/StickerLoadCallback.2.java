package app.dialog;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import app.sticker.callback.KeyCallback;
import app.main.core.model.SpriteLibrary;
import app.main.core.task.BitmapLoadTask;

/**
 * Receives the sticker catalogue, picks the entry for the dialog's key and starts loading its
 * sprite sheet.
 */
public class StickerLoadCallback implements KeyCallback {

    public final StickerPickerDialog2 dialog;
    public final String key;
    public final Context context;

    public StickerLoadCallback(StickerPickerDialog2 dialog,
                                  String key, Context context) {
        this.dialog = dialog;
        this.key = key;
        this.context = context;
    }

    @Override
    public void onKey(String error) {
        // A failed load is shown as a toast and the picker is closed instead of staying on the
        // progress bar.
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    @Override
    public void onKeysChanged(ArrayList<String> keys,
                              HashMap<String, SpriteLibrary> details) {
        dialog.selectedSticker = details.get(key);
        BitmapLoadTask task =
                new BitmapLoadTask(context, new StickerBitmapCallback(this));
        // Throws if the key is absent from the map, because selectedSticker is then null.
        task.execute(dialog.selectedSticker.imageUrl, ".jpg");
    }
}
