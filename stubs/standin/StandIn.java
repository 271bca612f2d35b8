// Stand-in support (not a library): shared plumbing of the stand-ins in stubs/ for Firebase, Google
// Sign-In, Mobile Ads and Play Billing: main-thread delivery, completed gms Tasks, JSON data files.
package standin;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandIn {
    private StandIn() {
    }

    public static boolean onMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs r later on the main thread (never inline). */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A Task completed with value on the main thread; its listeners run on the main looper. */
    public static <T> Task<T> forResult(final T value) {
        if (onMainThread()) {
            return Tasks.forResult(value);
        }
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(new Runnable() {
            @Override
            public void run() {
                source.setResult(value);
            }
        });
        return source.getTask();
    }

    /** A Task failed with e on the main thread. */
    public static <T> Task<T> forException(final Exception e) {
        if (onMainThread()) {
            return Tasks.forException(e);
        }
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(new Runnable() {
            @Override
            public void run() {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /**
     * Reads the JSON file named by the system property (null when the property is unset); objects
     * become LinkedHashMaps, arrays ArrayLists, integral numbers Longs, other numbers Doubles.
     */
    public static Object readJsonFile(String property) {
        String path = System.getProperty(property);
        if (path == null || path.isEmpty()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            return fromJson(new JSONTokener(text).nextValue());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + property + "=" + path + ": " + e, e);
        }
    }

    public static Object fromJson(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, fromJson(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.opt(i)));
            }
            return list;
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value;
    }
}
