/*
 * When a dialog closes, it clears the maker activity's sticker view locked flag and calls
 * invalidate. The invalidate call redraws the view with the flag off.
 */
package app.callbacks;

import android.content.DialogInterface;

import wedding.card.maker.activity.GreetingsMakerActivity;

public class GreetingsStickerRefreshListener implements DialogInterface.OnDismissListener{
    public final GreetingsMakerActivity activity;

    public GreetingsStickerRefreshListener(GreetingsMakerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.stickerView.locked = false;
        // Changing the field alone does not repaint the view, so invalidate requests the redraw.
        activity.stickerView.invalidate();
    }
}
