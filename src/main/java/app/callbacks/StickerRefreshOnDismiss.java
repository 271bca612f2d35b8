/*
 * Unlocks the ready-made editor's sticker view when the dialog it listens to is dismissed, then
 * redraws it so it repaints in its unlocked state.
 */
package app.callbacks;

import android.content.DialogInterface;

import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity2;

public class StickerRefreshOnDismiss implements DialogInterface.OnDismissListener {
    private final GreetingsMakerReadyMadeActivity2 activity;

    public StickerRefreshOnDismiss(GreetingsMakerReadyMadeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.stickerView.locked = false;
        activity.stickerView.invalidate();
    }
}
