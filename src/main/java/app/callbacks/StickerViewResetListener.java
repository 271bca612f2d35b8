/*
 * A dialog dismiss listener for GreetingsMakerActivity. It clears the sticker view's locked flag
 * and redraws the view, whichever dialog it is attached to.
 */
package app.callbacks;

import android.content.DialogInterface;

import wedding.card.maker.activity.GreetingsMakerActivity;

public class StickerViewResetListener implements DialogInterface.OnDismissListener {

    public final GreetingsMakerActivity activity;
    public StickerViewResetListener(GreetingsMakerActivity activity) {this.activity = activity;}

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unlocks the sticker view and redraws, the same reset StickerViewDismissListener performs.
        activity.stickerView.locked = false;
        // Dialog dismiss listeners run on the UI thread, so invalidate can be called directly
        // here.
        activity.stickerView.invalidate();
    }
}
