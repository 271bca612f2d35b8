/*
 * Click handler for a sticker's flip handle: it toggles the sticker's flipped flag, tells the
 * callback if one is set, then mirrors the image with flip().
 */
package app.sticker.view;

import android.view.View;

public class FlipClickListener implements View.OnClickListener {
    public final StickerView2 view;

    public FlipClickListener(StickerView2 stickerView) {
        super();
        this.view = stickerView;
    }

    @Override
    public void onClick(View v) {
        view.isFlipped = !view.isFlipped;
        if (view.callback != null) {
            view.callback.onFlip();
        }
        view.flip();
    }
}
