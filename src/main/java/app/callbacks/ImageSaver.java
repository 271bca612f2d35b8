/*
 * Saves the ready-made design as a JPEG once the user names it, then opens the completion screen.
 * onLabelSaved shows a non-cancelable loading dialog, renders and writes the file on a background
 * thread, and posts every UI step back to the main thread. The sticker view stays locked from the
 * start of rendering until the finally block's main-thread task unlocks and redraws it, on success
 * or failure.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import thank.you.greetings.R;

import app.dialog.RenameGreetingDialog;
import app.invitation.model.InvitationModel;
import app.resources.StoragePaths;
import wedding.card.maker.activity.DesignCompleteActivity;
import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity2;

public class ImageSaver implements RenameGreetingDialog.RenameListener {
    private final GreetingsMakerReadyMadeActivity2 activity;

    public ImageSaver(GreetingsMakerReadyMadeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onLabelSaved(String label) {
        // Spaces become underscores, so "My Card" gives the prefix My_Card; other characters are
        // kept as given.
        String fileName = label.replace(" ","_");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setView(R.layout.layout_loading_dialog);
        AlertDialog loadingDialog = builder.create();
        loadingDialog.show();
        // Rendering and writing run off the main thread, so nothing inside touches views except
        // through runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    activity.stickerView.locked = true;
                    activity.stickerView.buildDrawingCache(true);
                    Bitmap bitmap = activity.stickerView.getDrawingCache();
                    // The picture is the background with the stickers, drawn without icons.
                    bitmap = activity.stickerView.createBitmap(activity.imageView.getDrawable());

                    // mkdirs creates any missing parent folders too; its result is not checked, so
                    // a folder that can't be made surfaces as an exception from the
                    // FileOutputStream below.
                    File thumbnailFolder = new File(StoragePaths.thumbnailsDir(activity));
                    if (!thumbnailFolder.exists()) {
                        thumbnailFolder.mkdirs();
                    }
                    // The millisecond suffix keeps files apart when the same label is saved twice,
                    // e.g. My_Card_<millis>.jpg; the path is joined directly, so the directory
                    // string must end with a separator.
                    String path = StoragePaths.thumbnailsDir(activity) +
                            fileName +"_"+ System.currentTimeMillis() + ".jpg";
                    // The stream is closed in finally even if compress throws; quality 100 is the
                    // highest JPEG quality.
                    FileOutputStream stream = new FileOutputStream(path);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    } finally {
                        stream.close();
                    }

                    // the completion screen shows the design's thumbnail: the picture just saved
                    activity.designModel = new InvitationModel(null, label, null, 0, 0, false, 0, 0, 0, null, path);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,activity.getString(R.string.saved),Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(activity, DesignCompleteActivity.class);
                            // Passing the model as an extra requires InvitationModel to be
                            // Parcelable or Serializable.
                            intent.putExtra("MODEL", activity.designModel);
                            activity.startActivity(intent);
                        }
                    });
                }
                catch (Exception e)
                {
                    // Any failure in rendering or writing only logs and shows a toast; the user
                    // stays on this screen.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,activity.getString(R.string.failed_to_save),Toast.LENGTH_SHORT).show();
                        }
                    });

                }finally {
                    // Once saving ends, on success or failure, the loading dialog closes on the
                    // main thread, which is never blocked while saving.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            activity.stickerView.locked = false;
                            activity.stickerView.invalidate();
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * Closing the rename dialog without a label starts nothing.
     */
    @Override
    public void onClosed() {

    }
}
