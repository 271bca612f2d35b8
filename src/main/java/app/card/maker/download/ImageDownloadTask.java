package app.card.maker.download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import thank.you.greetings.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;

/**
 * Downloads a URL (http(s), file:// or a plain path) into a new file under the app's files
 * directory and reports the file's absolute path on the main thread. execute(url[, extension]).
 */
public class ImageDownloadTask extends AsyncTask<String, Void, String> {

    public interface DownloadListener {
        void onDownloaded(String localPath);
    }

    public final Context context;
    public final DownloadListener listener;

    public ImageDownloadTask(Context context, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Opens a stream on a remote URL, a file:// URL or a local path. */
    public static InputStream open(String url) throws IOException {
        if (url.startsWith("/")) {
            return new FileInputStream(url);
        }
        // A string with no scheme makes URL throw MalformedURLException, an IOException that
        // doInBackground catches.
        return new URL(url).openStream();
    }

    @Override
    protected String doInBackground(String... params) {
        // The extension defaults to .jpg when it is missing or null, e.g. execute(url) stores
        // <uuid>.jpg.
        String extension = params.length > 1 && params[1] != null ? params[1] : ".jpg";
        File dir = new File(context.getFilesDir(), "downloads");
        // The mkdirs result is not checked; an existing directory is fine, and a missing one makes
        // the FileOutputStream fail.
        dir.mkdirs();
        // A random UUID name keeps concurrent downloads from overwriting each other.
        File file = new File(dir, UUID.randomUUID() + extension);
        try (InputStream in = open(params[0]); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e("ImageDownloadTask", "cannot download " + params[0], e);
            // Removes the partial file so a failed download leaves nothing behind.
            file.delete();
            // null makes onPostExecute show the error toast instead of calling the listener.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String localPath) {
        // A failed download is shown to the user; the listener only ever receives a stored path.
        if (localPath != null) {
            listener.onDownloaded(localPath);
        } else {
            Toast.makeText(context, context.getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
        }
    }
}
