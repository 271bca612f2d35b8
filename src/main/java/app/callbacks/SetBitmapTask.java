/*
 * Runnable that puts one bitmap, fixed at construction, into the activity's preview image. Since
 * it changes a view, it has to run on the main thread.
 */
package app.callbacks;

import android.graphics.Bitmap;

import wedding.card.maker.activity.GreetingsMakerActivity;

public class SetBitmapTask implements Runnable {
    public final GreetingsMakerActivity activity;
    public final Bitmap bitmap;

    public SetBitmapTask(GreetingsMakerActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.previewImage.setImageBitmap(bitmap);
    }
}
