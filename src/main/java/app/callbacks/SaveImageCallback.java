/*
 * Handles the name picked in the rename dialog by rendering the sticker view over the preview
 * image to a JPEG in the pictures directory. onLabelSaved first hides the keyboard, logs an
 * analytics event, shows a loading dialog and locks the sticker view on the calling thread. It
 * then writes the file and updates designModel on a new thread. Success posts a saved toast and
 * then either shows the loaded interstitial or opens the design-complete screen. Failure posts a
 * failure toast, and both paths close the dialog and unlock the view.
 */
package app.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import app.dialog.RenameGreetingDialog;
import app.resources.StoragePaths;
import common.kit.utils.DensityUtils;

import thank.you.greetings.R;

import wedding.card.maker.activity.GreetingsMakerActivity;

public class SaveImageCallback implements RenameGreetingDialog.RenameListener {
    public final GreetingsMakerActivity activity;

    public SaveImageCallback(GreetingsMakerActivity activity) {
        this.activity = activity;
    }

    /**
     * Closing the rename dialog without saving does nothing, so no file is written.
     */
    @Override
    public void onClosed() {

    }

    @Override
    public void onLabelSaved(String designName) {
        // Hide keyboard
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus. A fresh View gives getWindowToken
        // something to be called on.
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(
                currentFocusedView.getWindowToken(),
                0);

        // Only spaces are replaced: "My Card" becomes "My_Card", and every other character is
        // kept.
        final String fileName = designName.replace(" ", "_");
        Bundle params = new Bundle();
        params.putString("file_name", fileName);
        // Logged before the save starts, so failed saves are counted too.
        activity.analytics.logEvent("save_file", params);
        
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(R.layout.layout_loading_dialog);
        AlertDialog dialog = alertDialogBuilder.create();
        // Shown on the calling thread before the worker starts, so the user sees progress during
        // the render.
        dialog.show();

        // Set before the render below; cleared when the render is done.
        activity.stickerView.locked = true;
        // Redraws the view with the lock in effect before the worker captures it into a bitmap.
        activity.stickerView.invalidate();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String base = StoragePaths.picturesDir;
                    File dir = new File(base);
                    if (!dir.exists()) {
                        // The result of mkdirs is ignored. If the directory cannot be made, the
                        // write below fails and the failure toast shows.
                        dir.mkdirs();
                    }

                    // For "My_Card", this gives picturesDir + "My_Card_<millis>.jpg". picturesDir
                    // is joined with no separator, so it must end with one itself.
                    String filePath =
                            StoragePaths.picturesDir + fileName + "_"
                                    + System.currentTimeMillis() + ".jpg";
                    // These two exceptions from writing go on to the failure toast below, so the
                    // record is not pointed at a missing file.
                    try {
                        DensityUtils.saveBitmap(
                                new File(filePath),
                                activity.stickerView.createBitmap(
                                        activity.previewImage.getDrawable()));
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        throw e;
                    }

                    // The thumbnail path is updated only after the bitmap is written.
                    activity.designModel.thumbnail = filePath;
                    activity.designModel.update(
                            activity);

                    // The toast and the next screen must run on the UI thread, not on this worker.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, activity.getString(R.string.saved), Toast.LENGTH_SHORT).show();

                            // If no interstitial has loaded, the completion screen opens directly.
                            if (activity.interstitialAd != null) {
                                activity.interstitialAd.show(activity);
                            } else {
                                GreetingsMakerActivity.openDesignComplete(activity);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Catches every failure after the dialog was shown, including errors from
                    // designModel.update.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, activity.getString(R.string.failed_to_save),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                } finally {
                    // Runs on the worker after the UI runnable is posted. The dialog may close and
                    // the view unlock before the toast appears.
                    dialog.dismiss();
                    activity.stickerView.locked = false;
                    // postInvalidate is used because invalidate must not be called from this
                    // worker thread.
                    activity.stickerView.postInvalidate();
                }
            }
        }).start();
    }
}
