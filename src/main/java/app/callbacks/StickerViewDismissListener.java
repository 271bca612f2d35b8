package app.callbacks;

import android.content.DialogInterface;

import wedding.card.maker.activity.GreetingsMakerActivity;

public class StickerViewDismissListener implements DialogInterface.OnDismissListener {

    public final GreetingsMakerActivity activity;
    public StickerViewDismissListener(GreetingsMakerActivity activity) {this.activity = activity;}

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unlocks the sticker view, locked while the dialog was open, and redraws it.
        activity.stickerView.locked = false;
        activity.stickerView.invalidate();
    }
}
