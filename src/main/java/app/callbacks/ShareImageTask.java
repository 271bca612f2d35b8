/*
 * Renders the sticker view over the preview image into a JPEG in the thumbnails directory, records
 * it as the design's thumbnail and starts a send intent for it. View redraws go through
 * postInvalidate, and the dialog, toast and intent go through runOnUiThread, so run() can execute
 * on a worker thread. A write failure ends the task early through SaveFailedToast, which also
 * closes the dialog.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;

import app.resources.StoragePaths;
import common.kit.utils.DensityUtils;

import wedding.card.maker.activity.GreetingsMakerActivity;

public class ShareImageTask implements Runnable {

    public final GreetingsMakerActivity activity;
    public final AlertDialog dialog;

    public ShareImageTask(GreetingsMakerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String base = StoragePaths.thumbnailsDir(activity);
        File dir = new File(base);
        if (!dir.exists()) {
            // The result of mkdirs is ignored. If the directory cannot be made, the write below
            // fails.
            dir.mkdirs();
        }

        // The name holds no design name. With a thumbnails path of dir/, it becomes
        // dir/_<millis>.jpg.
        final String filePath =
                StoragePaths.thumbnailsDir(activity) + "_"
                        + System.currentTimeMillis() + ".jpg";
        // On these two write exceptions the failure toast shows and nothing is recorded or shared.
        try {
            DensityUtils.saveBitmap(
                    new File(filePath),
                    activity.stickerView.createBitmap(
                            activity.previewImage.getDrawable()));
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            // The view is unlocked on both the failure and success paths, so the editor is usable
            // after the task.
            activity.stickerView.locked = false;
            activity.stickerView.postInvalidate();
            // Runs on the UI thread, where the toast can show and the dialog is closed.
            activity.runOnUiThread(new SaveFailedToast(activity, dialog));
            return;
        }

        // Unlocks the sticker view on this thread once the bitmap is written.
        activity.stickerView.locked = false;
        activity.stickerView.postInvalidate();
        // Recorded only after the write succeeded, so the thumbnail points to an existing file.
        activity.designModel.thumbnail = filePath;
        activity.designModel.update(activity);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The authority packageName + ".provider" must match a FileProvider declared by
                // the app. The file must lie under that provider's configured paths, or
                // getUriForFile throws IllegalArgumentException.
                Uri screenshotUri = FileProvider.getUriForFile(activity,
                        activity.getApplicationContext().getPackageName() + ".provider",
                        new File(filePath));

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT,
                        "Created using Thank You Greetings "
                                + "https://play.google.com/store/apps/details?id=com.example.cardapp");
                // The dialog is closed on the UI thread just before the share target opens.
                dialog.dismiss();
                activity.startActivity(intent);
            }
        });
    }
}
