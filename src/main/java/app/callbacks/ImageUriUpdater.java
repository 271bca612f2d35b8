package app.callbacks;

import android.graphics.BitmapFactory;

import wedding.card.maker.activity.GreetingsMakerActivity2;

public class ImageUriUpdater implements Runnable {
    public final GreetingsMakerActivity2 activity;

    public ImageUriUpdater(GreetingsMakerActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // decoded here so the background is a BitmapDrawable, which StickerFrame.saveImage needs
        activity.greetingsImageView.setImageBitmap(
                BitmapFactory.decodeFile(activity.designModel.location));
    }
}
