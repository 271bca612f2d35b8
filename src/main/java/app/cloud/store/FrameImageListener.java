/*
 * Completes the single frames query started by FrameRepository. Each image string in the
 * document's "images" array becomes a FrameImage, and one copy goes into frames and a separate
 * copy into thumbnails. The repository is then marked loaded and both lists go to the current
 * callback. A missing document counts as a failure.
 */
package app.cloud.store;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;

import app.sticker.data.FrameImage;

public class FrameImageListener implements OnCompleteListener<DocumentSnapshot> {

    public final FrameRepository owner;

    public FrameImageListener(FrameRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful() && task.getResult().exists()) {
            List<String> images = (List<String>) task.getResult().get("images");
            for(String image : images) {
                FrameImage frame = new FrameImage(null, image, "frames");
                owner.frames.add(frame);
            }
            // A second loop builds new objects, so frames and thumbnails never share a FrameImage
            // instance.
            for(String image : images) {
                FrameImage frame = new FrameImage(null, image, "frames");
                owner.thumbnails.add(frame);
            }

            FrameRepository.loaded = true;
            owner.callback.onLoaded(owner.frames, owner.thumbnails);
        } else {
            owner.callback.onFailure();
            // A failed query is dropped, so the next request asks again.
            FrameRepository.instance = null;
        }
    }
}
