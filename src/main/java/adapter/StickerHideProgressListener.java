package adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Hides the row's progress bar when the image load finishes, whether it fails or succeeds.
 */
public class StickerHideProgressListener implements c.b.a.p.e_2<Drawable> {

    public final StickerAdapter.StickerViewHolder holder;

    public StickerHideProgressListener(StickerAdapter adapter, StickerAdapter.StickerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean n(c.b.a.l.u.r e, Object model, c.b.a.p.i.h_2<Drawable> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean f(Drawable resource, Object model, c.b.a.p.i.h_2<Drawable> target, c.b.a.l.a_2 dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
