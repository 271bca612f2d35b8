package app.callbacks;

import android.content.DialogInterface;

import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity;

public class ReadyMadeStickerResetListener implements DialogInterface.OnDismissListener{
    public final GreetingsMakerReadyMadeActivity activity;

    public ReadyMadeStickerResetListener(GreetingsMakerReadyMadeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.stickerView.locked = false;
        activity.stickerView.invalidate();
    }
}
