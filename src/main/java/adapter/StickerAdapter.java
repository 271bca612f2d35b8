/*
 * Lists stickers in a picker dialog from two parallel lists indexed by the same position.
 * remoteStickers supplies the URLs shown when nothing usable is cached. localStickers supplies the
 * cache lookup plus the URL and category reported on selection. Binding picks one of three Glide
 * loads, depending on whether a cached file is known and still on disk. It then passes the
 * resulting local path, or null, to the click listeners, which download on demand and report
 * through StickerSelectionCallback on the hosting context.
 */
package adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;

import app.sticker.data.FrameImage;
import thank.you.greetings.R;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    public Context context;
    public ArrayList<FrameImage> remoteStickers;
    /**
     * Must hold at least as many items as remoteStickers, since getItemCount counts remoteStickers
     * but binding indexes both lists.
     */
    public ArrayList<FrameImage>localStickers;
    public AlertDialog dialog;
    public StickerSelectionCallback callback;

    public StickerAdapter(Context context, ArrayList<FrameImage> remoteStickers, AlertDialog dialog, ArrayList<FrameImage> localStickers) {
        this.context = context;
        this.remoteStickers = remoteStickers;
        this.dialog = dialog;
        this.localStickers = localStickers;
        // Construction throws unless the context implements StickerSelectionCallback, so callback
        // is set whenever an adapter exists.
        if(context instanceof  StickerSelectionCallback){
            this.callback = (StickerSelectionCallback) context;
        }else {throw new ClassCastException("Implement Interface");}
    }

    public interface  StickerSelectionCallback{
        void onStickerSelected(String url, String localPath, String key);
    }

    /** The frame pickers' name for the same callback. */
    public interface FrameSelectionListener extends StickerSelectionCallback {}

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_stickers_item,parent,false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        // A null result means no cached copy is recorded; the remote URL is then shown and a tap
        // downloads it.
        String localPath = localStickers.get(position).findCachedUri(context);
        if(localPath == null){
            RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                    .load(Uri.parse(remoteStickers.get(position).url))
                    .placeholder(R.drawable.loading_image);
            requestBuilder.listener(new ThumbnailHideProgressListener(this,holder));
            requestBuilder.into(holder.image);
        }else {
            if(new File(localStickers.get(position).cachedUri).exists()){
                RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                        .load(Uri.parse("file://"+localStickers.get(position).cachedUri))
                        .placeholder(R.drawable.loading_image);
                requestBuilder.listener(new TemplateHideProgressListener(this,holder));
                requestBuilder.into(holder.image);
            }else {
                RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                        .load(Uri.parse(remoteStickers.get(position).url))
                        .placeholder(R.drawable.loading_image);
                requestBuilder.listener(new StickerHideProgressListener(this, holder));
                requestBuilder.into(holder.image);
                // Clearing localPath makes the click listeners download the sticker instead of
                // passing on a path whose file is gone.
                localPath = null;
            }
        }
        // The row and the image get listeners with the same arguments, so a tap on either selects
        // the sticker.
        holder.itemView.setOnClickListener(new StickerItemClickListener(this, localPath, holder, position));
        holder.image.setOnClickListener(new StickerImageClickListener(this, localPath, holder, position));
    }

    @Override
    public int getItemCount() {
        return remoteStickers.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ProgressBar progressBar;

        public StickerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.stickers_item_image);
            progressBar = itemView.findViewById(R.id.sticker_item_pb);
        }
    }
}
