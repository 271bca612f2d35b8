/*
 * Shows template thumbnails from a StickerDetail and hands the tapped template's file path to
 * TemplateLoadedListener. For each cell it queries the TemplatesInfo table of the private
 * InvitationMakerDB database by the template's remote URI. When a row exists and its file is on
 * disk, that file is the thumbnail and its path goes to the click listener. Otherwise the cell
 * shows a frame cropped from the SpriteController and passes a null path. The loading flag is
 * shared by all TemplateClickListeners, so a new download cannot start while one is in progress.
 */
package adapter;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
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

import app.invitation.model.StickerDetail;

import thank.you.greetings.R;

import wedding.card.maker.view.SpriteController;

public class TemplateAdapter extends RecyclerView.Adapter {

    public Context context;
    public SpriteController controller;
    public StickerDetail repository;
    /**
     * Returned by getItemCount; every position below it must be valid for remoteUris and for
     * cropFrame.
     */
    public int count;
    public Dialog dialog;
    public TemplateLoadedListener callback;
    /**
     * Set by a TemplateClickListener when a download starts and cleared when it finishes; while
     * true, taps only show a toast.
     */
    public boolean loading = false;

    public TemplateAdapter(Context context, int count, SpriteController controller, StickerDetail repository, Dialog dialog, TemplateLoadedListener callback) {
        this.context = context;
        this.count = count;
        this.controller = controller;
        this.repository = repository;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TemplateViewHolder viewHolder = (TemplateViewHolder) holder;
        String localPath = null;
        // look up a previously downloaded copy of this template
        SQLiteDatabase database = context.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE, null);
        Cursor cursor = database
                .rawQuery("select * from TemplatesInfo where remoteuri = ?", new String[]{repository.remoteUris.get(position)});
        String storedPath;
        if (cursor.moveToNext()) {
            // Column index 1 is read as the stored file path, taken from the first matching row
            // only; with no row the path is null.
            storedPath = cursor.getString(1);
        } else {
            storedPath = null;
        }
        cursor.close();
        // The cursor is closed before the database so the result is fully read before the
        // connection ends.
        database.close();

        RequestBuilder<Drawable> builder = null;
        // The cropped frame is computed on every bind, even when a stored file will be shown
        // instead.
        Bitmap bitmap = controller.cropFrame(position);

        if (storedPath == null) {
            builder = Glide.with(context).load(bitmap);
            builder.into(viewHolder.image);
            // storedPath is null in this branch, so localPath stays null and a tap will download.
            localPath = storedPath;
        } else {
            File file = new File(storedPath);
            // A recorded path whose file is gone shows the cropped frame and leaves localPath
            // null, so a tap downloads again.
            if (!file.exists()) {
                Glide.with(context).load(bitmap).into(viewHolder.image);
            } else {
                builder = Glide.with(context).load(Uri.parse("file://" + storedPath));
                builder.into(viewHolder.image);
                localPath = storedPath;

            }
        }

        // The click is attached to the image view, not the whole cell.
        viewHolder.image.setOnClickListener(new TemplateClickListener(this, localPath, viewHolder, position));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_template_category_item2, parent, false);
        return new TemplateViewHolder(view);
    }


    public class TemplateViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ProgressBar progressBar;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_sc_item);
            progressBar = itemView.findViewById(R.id.template_item_pb);
        }
    }
}
