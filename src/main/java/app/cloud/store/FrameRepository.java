package app.cloud.store;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

import app.sticker.data.FrameImage;

public class FrameRepository {

    public FrameCallback callback;
    public static FrameRepository instance;
    public ArrayList<FrameImage> frames = new ArrayList<>();
    public ArrayList<FrameImage> thumbnails = new ArrayList<>();

    public static boolean loaded = false;

    public FrameRepository(FrameCallback callback) {
        this.callback = callback;
        FirebaseFirestore.getInstance().collection("frames").document("frames").get().addOnCompleteListener(new FrameImageListener(this));
    }

    /**
     * Only the first call starts a query; later calls replace the callback and receive data at
     * once if it is loaded.
     * After a failed query the next call starts a new one.
     */
    public static void request(FrameCallback callback) {
        if (instance == null)
            instance = new FrameRepository(callback);
        else {
            instance.callback = callback;
            if (loaded)
                callback.onLoaded(instance.frames, instance.thumbnails);
        }
    }

    public interface FrameCallback {
        void onLoaded(ArrayList<FrameImage> frames, ArrayList<FrameImage> thumbnails);
        void onFailure();
    }
}
