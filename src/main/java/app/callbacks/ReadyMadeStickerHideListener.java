/*
 * When a dialog closes, it clears the ready-made activity's sticker view locked flag and calls
 * invalidate, so the view is redrawn with the flag off.
 */
package app.callbacks;

import android.content.DialogInterface;

import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity2;

public class ReadyMadeStickerHideListener implements DialogInterface.OnDismissListener{
    public final GreetingsMakerReadyMadeActivity2 activity;

    public ReadyMadeStickerHideListener(GreetingsMakerReadyMadeActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.stickerView.locked = false;
        // Changing the field alone does not repaint the view, so invalidate requests the redraw.
        activity.stickerView.invalidate();
    }
}
