package app.cloud.store;

import c.d.b.b.o.d_2;
import c.d.b.b.o.i_2;
import c.d.e.y.k_2;

import java.util.List;

import app.studio.core.frame.FrameImage;

/**
 * The frames document's image list is turned into two parallel lists with the same entries.
 */
public class FrameImageListener implements d_2<k_2> {

    public final FrameRepository owner;

    public FrameImageListener(FrameRepository owner) {
        this.owner = owner;
    }

    @Override
    public void a(i_2<k_2> task) {
        // Success needs both a finished task and an existing document; otherwise onFailure is
        // called.
        if (task.r() && task.q()) {
            List<String> images = (List<String>) task.n().d("images");
            for(String image : images) {
                FrameImage frame = new FrameImage(null, image, "frames");
                owner.frames.add(frame);
            }
            // Thumbnails are built from the same image URLs, not from a separate field.
            for(String image : images) {
                FrameImage frame = new FrameImage(null, image, "frames");
                owner.thumbnails.add(frame);
            }

            FrameRepository.loaded = true;
            owner.callback.onLoaded(owner.frames, owner.thumbnails);
        } else {
            owner.callback.onFailure();
        }
    }
}
