/*
 * Glide request listener that hides a StickerAdapter holder's progress bar once the load
 * completes, whether it failed or succeeded.
 */
package adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ThumbnailHideProgressListener implements RequestListener<Drawable> {

    public final StickerAdapter.StickerViewHolder holder;

    public ThumbnailHideProgressListener(StickerAdapter adapter, StickerAdapter.StickerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false keeps Glide's own failure handling, so an error placeholder still
        // reaches the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // False means Glide still sets the loaded drawable on the target itself.
        return false;
    }
}
