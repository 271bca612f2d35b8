/*
 * Shows a fixed number of sprite frames from a SpriteLibrary for the user to pick inside a Dialog.
 * Each thumbnail is the library's local file when getLocalPath returns one; otherwise it is a
 * bitmap cut by SpriteController.cropFrame. SpriteClickListener2 then delivers the chosen frame to
 * the hosting context through SpriteSelectionCallback, downloading it first if needed.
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

public class SpriteAdapter2 extends RecyclerView.Adapter<SpriteAdapter2.SpriteViewHolder> {
    public Context context;
    /**
     * Returned as the item count, so it must not exceed the entries in sprites.remoteUris or the
     * frames cropFrame can produce.
     */
    public int count;
    public SpriteController controller;
    public SpriteLibrary sprites;
    public Dialog dialog;
    public SpriteSelectionCallback callback;

    public SpriteAdapter2(Context context, int count, SpriteController controller, SpriteLibrary sprites, Dialog dialog) {
        this.context = context;
        this.count = count;
        this.controller = controller;
        this.sprites = sprites;
        this.dialog = dialog;
        // Construction throws unless the context implements SpriteSelectionCallback, so callback
        // is non-null afterwards.
        if(context instanceof SpriteSelectionCallback){
            this.callback = (SpriteSelectionCallback)context;
        } else{throw new ClassCastException("Implment StickerSelectionCallback");}
    }

    public interface SpriteSelectionCallback{
        /**
         * When called from SpriteClickListener2, key receives the library's id and localPath is a
         * cached or freshly downloaded file path.
         */
        void onFrameSelected(String stickerName, String localPath, String key);
    }

    @Override
    public SpriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sprite_item,parent,false);
        return new SpriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpriteViewHolder holder, int position) {
        String localPath = sprites.getLocalPath(context,position);
        // This remote URI, not a display name, is what the click listener downloads from.
        String name = sprites.remoteUris.get(position);
        Bitmap icon = controller.cropFrame(position);
        RequestBuilder<Drawable> requestBuilder;
        if(localPath==null){
            requestBuilder = Glide.with(context)
                    .load(icon);
        }else {
            // the local path is set directly as the request's model
            requestBuilder = Glide.with(context)
                    .load(localPath);
        }
        requestBuilder.into(holder.image);
        // localPath is captured at bind time; the listener checks again that the file still exists
        // before using it.
        holder.itemView.setOnClickListener(new SpriteClickListener2(this, localPath, holder, name));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public class SpriteViewHolder extends RecyclerView.ViewHolder{
        public ImageView image;
        public ProgressBar progressBar;

        public SpriteViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_sc_item);
            progressBar = itemView.findViewById(R.id.sticker_item_pb);
        }
    }
}
