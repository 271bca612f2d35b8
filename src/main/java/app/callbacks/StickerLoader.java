/*
 * Waits through nested posts on four views, then, on the UI thread, turns each StickerComponent of
 * the project into a view on activity.stickerFrame. The view class is chosen by the component's
 * type. The pixel values are written back into the project's own components, and the finally block
 * closes activity.loadingDialog on every path through the load.
 */
package app.callbacks;

import java.util.ArrayList;

import app.sticker.view.FramedStickerView;
import app.sticker.view.PlainStickerView;
import app.sticker.view.StickerComponent;
import app.sticker.view.StickerProject;
import app.sticker.view.TextSticker2;

import thank.you.greetings.R;

import wedding.card.maker.activity.GreetingsMakerActivity2;

/**
 * Places a project's components into the sticker view once, converting their stored percentages
 * to pixels of the view's current size.
 */
public class StickerLoader implements Runnable {

    /**
     * The editor whose stickerFrame, greetingsImageView, designLoaded flag and loadingDialog are
     * used here.
     */
    public final GreetingsMakerActivity2 activity;
    /**
     * Its components list is both read and rewritten by the load.
     */
    public final StickerProject project;

    public StickerLoader(GreetingsMakerActivity2 activity, StickerProject project) {
        this.activity = activity;
        this.project = project;
    }

    @Override
    public void run() {
        // Each post queues the next step on the UI thread through another view. The load therefore
        // runs on the UI thread after work already queued, whichever thread calls run().
        activity.findViewById(R.id.greetings_maker_base).post(new Runnable() {
            @Override
            public void run() {
                activity.findViewById(R.id.rl_parent).post(new Runnable() {
                    @Override
                    public void run() {
                        activity.stickerFrame.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.greetingsImageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // designLoaded guards a single load; it is set in finally, so a
                                        // failed load does not run again.
                                        if (!activity.designLoaded) {
                                            try {
                                                // A null list throws when size() is called, and the
                                                // outer catch ends the load with nothing added.
                                                ArrayList<StickerComponent> components =
                                                        project.components;

                                                // There is no per-component catch. An exception
                                                // stops the loop, so components before the failing
                                                // one stay on the frame and the ones after it are
                                                // not added.
                                                for (int i = 0; i < components.size(); i++) {
                                                    StickerComponent component = components.get(i);
                                                    // Positions and sizes are stored as percentages of the view.
                                                    float x = component.posX / 100.0F;
                                                    // For example, posX 25 on a frame 1080 px wide gives
                                                    // 0.25 × 1080 = 270 px. The frame's width is 0 until
                                                    // it is laid out, which would put every component at
                                                    // 0.
                                                    x = x * activity.stickerFrame.getWidth();

                                                    float y = component.posY / 100.0F;
                                                    // Same conversion against the height. For example,
                                                    // 50 on a 1920 px tall frame gives 960 px.
                                                    y = y * activity.stickerFrame.getHeight();

                                                    // For example, width 40 on a 1080 px frame gives 432
                                                    // px. A zero frame width would give every component
                                                    // zero width.
                                                    float newWidth =
                                                            (component.width / 100.0F) * activity.stickerFrame.getWidth();
                                                    // Height is scaled by the frame height, not the
                                                    // width, so the aspect ratio follows the frame's
                                                    // shape.
                                                    float newHeight = (component.height / 100.0F)
                                                            * activity.stickerFrame.getHeight();

                                                    // The components are overwritten in place, so the
                                                    // project now holds pixels; loading it again would
                                                    // scale them twice.
                                                    component.posX = x;
                                                    component.posY = y;
                                                    component.width = newWidth;
                                                    component.height = newHeight;

                                                    // Type 0 gets a PlainStickerView and type 2 a
                                                    // FramedStickerView. Any other value, including
                                                    // unknown ones, gets a TextSticker2.
                                                    if (component.type == 0) {
                                                        PlainStickerView plainStickerView = new PlainStickerView(activity, component);
                                                        activity.stickerFrame.addSticker(plainStickerView);
                                                    } else if (component.type == 2) {
                                                        FramedStickerView framedStickerView =
                                                                new FramedStickerView(activity, component);
                                                        activity.stickerFrame.addSticker(framedStickerView);
                                                    } else {
                                                        TextSticker2 textSticker2 =
                                                                new TextSticker2(activity, component);
                                                        activity.stickerFrame.addSticker(textSticker2);
                                                    }
                                                }

                                                // Deselects after loading, so the restored design
                                                // opens with no sticker selected.
                                                if (activity.stickerFrame.getCurrentSticker() != null) {
                                                    activity.stickerFrame.deselectAll();
                                                }
                                            } catch (Exception e) {
                                                // Any failure during the load is only logged, and no
                                                // toast is shown here.
                                                e.printStackTrace();
                                            } finally {
                                                // Set even after a failure, so the load does not run
                                                // a second time.
                                                activity.designLoaded = true;
                                                // Closing the dialog in finally means it cannot stay
                                                // open after an exception.
                                                activity.loadingDialog.dismiss();
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }
}
