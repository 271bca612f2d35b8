/*
 * A Runnable that reloads greetingsImageView from the file path held in the activity's
 * designModel.location.
 */
package app.callbacks;

import android.net.Uri;

import wedding.card.maker.activity.GreetingsMakerActivity2;

public class ImageUriUpdater implements Runnable {
    public final GreetingsMakerActivity2 activity;

    public ImageUriUpdater(GreetingsMakerActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.greetingsImageView.setImageURI(
                Uri.parse(
                        "file://" + activity.designModel.location));
    }
}
