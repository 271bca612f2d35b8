package app.main.core.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;

import app.card.maker.download.ImageDownloadTask;

/**
 * Loads a picture (a sprite sheet) from a URL, a file:// URL or a plain path off the main thread
 * and hands the decoded bitmap to the callback on the main thread. execute(url[, extension]).
 */
public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

    public interface BitmapLoadCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public final Context context;
    public final BitmapLoadCallback callback;

    public BitmapLoadTask(Context context, BitmapLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only params[0] is read. An exception from opening or decoding is caught below, so the
        // callback is not called.
        try (InputStream in = ImageDownloadTask.open(params[0])) {
            // decodeStream returns null for data it cannot decode. That null reaches onPostExecute
            // the same way a failed open does.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("BitmapLoadTask", "cannot load " + params[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A picture that could not be loaded is not reported: the callers split it into frames.
        if (bitmap != null) {
            callback.onBitmapLoaded(bitmap);
        }
    }
}
