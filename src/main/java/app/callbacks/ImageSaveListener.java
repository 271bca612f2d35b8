/*
 * Saves the ready-made editor's sticker view as a JPEG once the user confirms a name in the rename
 * dialog. A loading dialog that cannot be cancelled is shown on the main thread. A worker thread
 * then locks the view, captures its drawing cache and writes the file. Results return through
 * runOnUiThread: a toast and the design-complete screen on success, a toast on failure, and in
 * every case the dialog closing and the view unlocking. Closing the rename dialog without a name
 * does nothing here.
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
import app.resources.StoragePaths;
import wedding.card.maker.activity.DesignCompleteActivity;
import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity2;

public class ImageSaveListener implements RenameGreetingDialog.RenameListener {
    public final GreetingsMakerReadyMadeActivity2 activity;

    public ImageSaveListener(GreetingsMakerReadyMadeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onLabelSaved(String name) {
        // Spaces become underscores so the name fits in a file name, e.g. "My Card" becomes
        // "My_Card".
        final String fileName = name.replace(" ", "_");


        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The loading dialog cannot be cancelled, so the user cannot close it while the worker
        // thread is still writing.
        builder.setCancelable(false);
        builder.setView(R.layout.layout_loading_dialog);
        final AlertDialog alertDialog = builder.create();

        alertDialog.show();

        Thread t = new Thread(
                new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // The view is locked and redrawn before the capture, so the saved
                            // bitmap shows the locked rendering.
                            activity.stickerView.locked = true;
                            activity.stickerView.invalidate();
                            activity.stickerView.buildDrawingCache(true);

                            Bitmap bitmap = activity.stickerView.getDrawingCache();

                            String path = StoragePaths.thumbnailsDir(activity);
                            File dir = new File(path);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }

                            // The directory string is joined straight to the name, so
                            // thumbnailsDir has to end with a separator. The millisecond suffix
                            // keeps two saves under one name apart, e.g. My_Card_<millis>.jpg.
                            String filePath = StoragePaths.thumbnailsDir(activity) + fileName + "_" + System.currentTimeMillis() + ".jpg";
                            FileOutputStream out = new FileOutputStream(filePath);
                            try {
                                // Quality 100 is the highest JPEG setting. The finally closes the
                                // stream even when compress throws.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            } finally {
                                out.close();
                            }

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, activity.getString(R.string.saved), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(activity, DesignCompleteActivity.class);
                                    // The activity's model travels to the design-complete screen
                                    // under the "MODEL" extra.
                                    intent.putExtra("MODEL", activity.model);
                                    activity.startActivity(intent);
                                }
                            });


                        } catch (Exception e) {
                            e.printStackTrace();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, activity.getString(R.string.failed_to_save), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } finally {
                            // Runs on the main thread once the save succeeded or failed, so the dialog always closes
                            // and the icons always return.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alertDialog.dismiss();
                                    activity.stickerView.locked = false;
                                    activity.stickerView.invalidate();
                                }
                            });
                        }

                    }
                }
        );

        t.start();
    }

    @Override
    public void onClosed() {

    }
}
