/*
 * Handles a tap on a sticker cell. If the cell has a local path whose file still exists, it
 * dismisses the dialog and reports the sticker at once. Otherwise it shows the cell's progress bar
 * and downloads the remote name as a .png with ImageDownloadTask. When the download finishes, it
 * hides the bar, dismisses the dialog and reports the new path. Every report goes to
 * adapter.callback with the sprite name, the path and the library's id.
 */
package adapter;

import android.view.View;

import java.io.File;

import app.card.maker.download.ImageDownloadTask;

public class SpriteClickListener implements View.OnClickListener {

    public final String spriteName;
    public final String localPath;
    public final SpriteAdapter.SpriteViewHolder holder;
    public final SpriteAdapter adapter;


    public SpriteClickListener(SpriteAdapter adapter, String localPath, SpriteAdapter.SpriteViewHolder holder, String spriteName) {
        this.adapter = adapter;
        this.localPath = localPath;
        this.holder = holder;
        this.spriteName = spriteName;
    }

    @Override
    public void onClick(View v) {


        // Null means the adapter found no stored copy when the cell was bound.
        if (localPath == null) {
            holder.progressBar.setVisibility(View.VISIBLE);
            new ImageDownloadTask(adapter.context, new ImageDownloadTask.DownloadListener() {
                @Override
                public void onDownloaded(String localPath) {
                    holder.progressBar.setVisibility(View.GONE);
                    adapter.dialog.dismiss();
                    // localPath here is the callback parameter, the path the download produced,
                    // which shadows the field of the same name.
                    adapter.callback.onStickerSelected(spriteName, localPath, adapter.repository.id);
                }
            }).execute(spriteName, ".png");
        } else {
            // A recorded path whose file has since been deleted falls through to a fresh download
            // instead of reporting a missing file.
            if (new File(localPath).exists()) {
                adapter.dialog.dismiss();
                adapter.callback.onStickerSelected(spriteName, localPath, adapter.repository.id);
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
                new ImageDownloadTask(adapter.context, new ImageDownloadTask.DownloadListener() {
                    @Override
                    public void onDownloaded(String localPath) {
                        holder.progressBar.setVisibility(View.GONE);
                        adapter.dialog.dismiss();
                        adapter.callback.onStickerSelected(spriteName, localPath, adapter.repository.id);
                    }
                }).execute(spriteName, ".png");
            }
        }
    }
}
