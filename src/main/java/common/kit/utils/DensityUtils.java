/*
 * Static Android helpers that callers use independently of one another. They convert dp to pixels,
 * check connectivity, serialize an object to bytes, write a bitmap to a JPEG file and hand it to
 * the media scanner, and check or request storage permission. No method keeps state; each works
 * only from its arguments.
 */
package common.kit.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // Multiplies by the display density and truncates toward zero, so 10 dp at density 2.75
        // gives 27 px, not 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like no active network, so the method answers
        // false instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static byte[] serialize(Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before the array is read, so anything the object stream still
        // buffers is flushed into the bytes first.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        return bytes.toByteArray();
    }

    public static void saveBitmap(File file, Bitmap bitmap) {
        // Creates any missing parent directories; the result of mkdirs is not checked, so a
        // failure shows up when the file is opened below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100; JPEG has no alpha channel, so transparency in the bitmap is not
            // kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // A write failure is rethrown unchecked, so callers have no checked exception to
            // handle.
            throw new IllegalStateException(e);
        }
    }

    public static void addToGallery(Context context, File file) {
        // Asks the media scanner to index the file so galleries list it; no MIME type or
        // completion callback is passed.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static boolean hasStoragePermission(Context context) {
        // From Q (29) the jobs write only under the app's own files dir, which needs no permission;
        // WRITE_EXTERNAL_STORAGE is declared only up to SDK 28.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity, int requestCode) {
        // Asks for read as well as write access; the answer arrives in the activity's
        // onRequestPermissionsResult with this request code.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }
}
