package app.callbacks;

import android.content.DialogInterface;

import wedding.card.maker.activity.GreetingsMakerActivity;

public class StickerViewDismissListener implements DialogInterface.OnDismissListener {

    public final GreetingsMakerActivity activity;
    public StickerViewDismissListener(GreetingsMakerActivity activity) {this.activity = activity;}

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the saving flag set while the design is rendered and redraws the view.
        activity.stickerView.locked = false;
        activity.stickerView.invalidate();
    }
}
