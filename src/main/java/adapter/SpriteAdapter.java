/*
 * Shows sticker thumbnails from a SpriteLibrary inside a dialog and reports the chosen one to the
 * host. Each cell shows the stored file when the library returns a local path, otherwise a frame
 * cropped from the SpriteController. The host Context must implement StickerSelectionCallback, or
 * construction fails. Each cell gets a SpriteClickListener carrying the path, the remote name and
 * the holder; it downloads the file when needed, dismisses the dialog and calls callback. The
 * number of cells is the count given to the constructor rather than the size of any list.
 */
package adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.invitation.model.SpriteLibrary;

import thank.you.greetings.R;

import wedding.card.maker.view.SpriteController;

public class SpriteAdapter extends RecyclerView.Adapter {

    public Context context;
    public SpriteController controller;
    public SpriteLibrary repository;
    /**
     * Returned by getItemCount as is; positions 0 to count minus 1 are bound.
     */
    public int count;
    public Dialog dialog;
    public StickerSelectionCallback callback;

    public SpriteAdapter(Context context, int count, SpriteController controller, SpriteLibrary repository, Dialog dialog) {
        this.context = context;
        this.count = count;
        this.controller = controller;
        this.repository = repository;
        this.dialog = dialog;

        // Fails fast with ClassCastException, so callback is never null once construction
        // succeeds.
        if (!(context instanceof StickerSelectionCallback)) {
            throw new ClassCastException("Implment StickerSelectionCallback");
        }

        callback = (StickerSelectionCallback) context;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SpriteViewHolder viewHolder = (SpriteViewHolder) holder;
        // A null result means no stored copy; it selects the cropped-frame thumbnail here and
        // makes the click listener download the file.
        final String localPath = repository.getLocalPath(context, position);
        final String spriteName = repository.remoteUris.get(position);
        // Index must be valid for both repository.remoteUris and the controller frames; count is not
        // checked against either.
        Bitmap bitmap = controller.cropFrame(position);

        RequestBuilder<Drawable> builder = null;

        if (localPath == null) {
            // Glide takes the cropped Bitmap directly, so no file is needed for the preview.
            builder = Glide.with(context).load(bitmap);
        } else {
            // Glide loads the stored file from its path string.
            builder = Glide.with(context).load(localPath);
        }

        builder.into(viewHolder.image);

        // Click is attached to the whole cell and carries the values computed for this position.
        viewHolder.itemView.setOnClickListener(new SpriteClickListener(this, localPath, viewHolder, spriteName));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sprite_item, parent, false);
        return new SpriteViewHolder(view);
    }


    public class SpriteViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ProgressBar progressBar;

        public SpriteViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_sc_item);
            progressBar = itemView.findViewById(R.id.sticker_item_pb);
        }
    }
}
