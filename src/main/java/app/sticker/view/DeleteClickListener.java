/*
 * Click handler for a sticker's delete handle; it only passes the click to the sticker's callback,
 * and does nothing when none is set.
 */
package app.sticker.view;

import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
    public final StickerView2 view;

    public DeleteClickListener(StickerView2 stickerView) {
        super();
        this.view = stickerView;
    }

    @Override
    public void onClick(View v) {
        if (view.callback != null) {
            view.callback.onDelete();
        }
    }
}
