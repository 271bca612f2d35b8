package app.callbacks;

import android.content.DialogInterface;

import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity;

public class ReadyMadeStickerHideListener implements DialogInterface.OnDismissListener{
    public final GreetingsMakerReadyMadeActivity activity;

    public ReadyMadeStickerHideListener(GreetingsMakerReadyMadeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.stickerView.locked = false;
        activity.stickerView.invalidate();
    }
}
