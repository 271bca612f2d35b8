/*
 * Releases the maker activity's sticker frame lock whenever its dialog is dismissed, by any route,
 * leaving the frame unlocked for the activity.
 */
package app.callbacks;

import android.content.DialogInterface;

import wedding.card.maker.activity.GreetingsMakerActivity2;

public class ViewerUnlockOnDismiss implements DialogInterface.OnDismissListener {
    private final GreetingsMakerActivity2 activity;

    public ViewerUnlockOnDismiss(GreetingsMakerActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.stickerFrame.setLocked(false);
    }
}
