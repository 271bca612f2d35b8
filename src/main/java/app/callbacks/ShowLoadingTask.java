package app.callbacks;

import wedding.card.maker.activity.GreetingsMakerActivity2;

/**
 * Runnable for the UI thread: shows the editor's loading dialog while a design is loaded;
 * StickerLoader dismisses it when the stickers are placed.
 */
public class ShowLoadingTask implements Runnable {
    public final GreetingsMakerActivity2 activity;

    public ShowLoadingTask(GreetingsMakerActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Dialogs may only be shown from the UI thread, so post this rather than running it
        // elsewhere.
        activity.loadingDialog.show();
    }
}
