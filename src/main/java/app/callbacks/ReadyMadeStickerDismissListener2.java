/*
 * Dismiss listener that unlocks the ready-made editor's sticker view and invalidates it, so the
 * unlocked state is drawn once the sticker dialog closes, however it was dismissed.
 */
package app.callbacks;

import android.content.DialogInterface;

import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity2;

public class ReadyMadeStickerDismissListener2 implements DialogInterface.OnDismissListener {
    public final GreetingsMakerReadyMadeActivity2 activity;

    public ReadyMadeStickerDismissListener2(GreetingsMakerReadyMadeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.stickerView.locked = false;
        activity.stickerView.invalidate();
    }
}
