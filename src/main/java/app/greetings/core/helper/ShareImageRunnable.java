/*
 * Turns the stored file path into a content URI from the app's FileProvider and starts an
 * ACTION_SEND intent that carries it as an image stream with a promotional text.
 */
package app.greetings.core.helper;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity2;

/**
 * Opens the share sheet for a picture the ready-made editor has already written to the given path.
 */
public class ShareImageRunnable implements Runnable {
    public final GreetingsMakerReadyMadeActivity2 activity;
    public final String path;

    public ShareImageRunnable(GreetingsMakerReadyMadeActivity2 activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // The authority, package name plus .provider, must match the declared provider, or
        // getUriForFile throws.
        Uri screenshotUri = FileProvider.getUriForFile(activity,
                activity.getApplicationContext().getPackageName() + ".provider", new File(path));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT,
                "Created using Thank You Greetings https://play.google.com/store/apps/details?id=thank.you.greetings");
        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
