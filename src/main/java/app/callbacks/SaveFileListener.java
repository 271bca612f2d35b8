/*
 * Saves the design of a GreetingsMakerActivity2 after the user names it in the rename dialog. On
 * the main thread it hides the keyboard, logs a save event, shows a loading dialog that cannot be
 * cancelled, locks the sticker frame and closes an open format panel. A worker thread then writes
 * the JPEG and stores its path in the design model. It reports back through runOnUiThread with
 * either the design-complete screen or an interstitial ad, or else a failure toast.
 */
package app.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import thank.you.greetings.R;

import app.dialog.RenameGreetingDialog;
import app.resources.StoragePaths;
import wedding.card.maker.activity.GreetingsMakerActivity2;

public class SaveFileListener implements RenameGreetingDialog.RenameListener {
    public final GreetingsMakerActivity2 activity;

    public SaveFileListener(GreetingsMakerActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onLabelSaved(String name) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // With no focused view, a new View supplies the window token, so getWindowToken is never
        // called on null.
        inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus).getWindowToken(), 0);
        // Spaces become underscores, e.g. "Thank You" becomes "Thank_You", before the name goes
        // into the analytics event and the path.
        final String fileName = name.replace(" ", "_");

        Bundle bundle = new Bundle();
        bundle.putString("file_name", fileName);
        activity.analytics.logEvent("save_file", bundle);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(R.layout.layout_loading_dialog);
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();

        alertDialog.show();
        // The frame stays locked through the save; this listener does not unlock it.
        activity.stickerFrame.setLocked(true);
        if (activity.formatPanelOpen) {
            activity.formatPanelOpen = false;
            // popBackStackImmediate removes the format panel at once, before the worker thread
            // captures the frame.
            activity.getSupportFragmentManager().popBackStackImmediate();

        }
        Thread t = new Thread(
                new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // thumbnailsDir is joined directly to the name, so it must end with a
                            // separator. The millisecond suffix keeps repeated saves under one
                            // name distinct.
                            String filePath = StoragePaths.thumbnailsDir(activity) + fileName + "_" + System.currentTimeMillis() + ".jpg";


                            activity.stickerFrame.saveToFile(new File(filePath), activity.greetingsImageView.getDrawable());
                            activity.designModel.thumbnail = filePath;
                            // The model is updated only after saveToFile returns, so a failed
                            // write leaves the old thumbnail path in place.
                            activity.designModel.update(activity);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, activity.getString(R.string.saved), Toast.LENGTH_SHORT).show();

                                    // The completion screen opens here only when no ad is loaded
                                    // or the watermark was removed. Otherwise the ad is shown
                                    // instead.
                                    if (activity.interstitialAd == null || activity.watermarkRemoved) {
                                        GreetingsMakerActivity2.startDesignComplete(activity);
                                    } else {
                                        activity.interstitialAd.show(activity);
                                    }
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
                            alertDialog.dismiss();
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
