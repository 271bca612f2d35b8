/*
 * Runnable for a worker thread that writes the current design to a new JPEG in the thumbnails
 * directory, unlocks the sticker frame and records the file as the design model's thumbnail. Then,
 * on the main thread, it shares the file through an ACTION_SEND intent. Any exception hands the
 * dialog to SaveErrorTask, which shows a toast and closes it.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;

import app.resources.StoragePaths;
import wedding.card.maker.activity.GreetingsMakerActivity2;

public class ShareImageTask2 implements Runnable {
    public final GreetingsMakerActivity2 activity;
    public final AlertDialog dialog;

    public ShareImageTask2(GreetingsMakerActivity2 activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
      try {
        String thumbnailsPath = StoragePaths.thumbnailsDir(activity);
        File thumbnailsDir = new File(thumbnailsPath);
        if (!thumbnailsDir.exists()) {
            thumbnailsDir.mkdirs();
        }

        // No user-given name here: the file is the directory path followed by "_" and the
        // milliseconds.
        String filePath = StoragePaths.thumbnailsDir(activity) + "_" + System.currentTimeMillis() + ".jpg";

        activity.stickerFrame.saveToFile(new File(filePath), activity.greetingsImageView.getDrawable());
        activity.stickerFrame.setLocked(false);
        activity.designModel.thumbnail = filePath;
        activity.designModel.update(activity);
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // The authority is the package name plus ".provider". It has to match a
                        // FileProvider declared for the app, or getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", new File(filePath));
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_TEXT, "Created using Thank You Greetings https://play.google.com/store/apps/details?id=thank.you.greetings");
                        // The loading dialog closes only once the share intent is built, just
                        // before the share target opens.
                        dialog.dismiss();
                        activity.startActivity(intent);
                    }
                }
        );
      } catch (Exception e) {
        e.printStackTrace();
        activity.runOnUiThread(new SaveErrorTask(activity, dialog));
      }
    }
}
