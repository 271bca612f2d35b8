/*
 * Dialog dismiss listener that unlocks the sticker frame of a GreetingsMakerActivity2, so the
 * frame is unlocked again however the dialog was closed.
 */
package app.callbacks;

import android.content.DialogInterface;

import wedding.card.maker.activity.GreetingsMakerActivity2;

public class LockOnDismissListener implements DialogInterface.OnDismissListener {
    public final GreetingsMakerActivity2 activity;

    public LockOnDismissListener(GreetingsMakerActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.stickerFrame.setLocked(false);

    }
}
