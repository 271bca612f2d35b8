/*
 * Resolves a tapped sprite to a local file and reports it. If the bound local path's file still
 * exists, it dismisses the dialog and calls onFrameSelected at once. Otherwise it shows the row's
 * progress bar and downloads the remote URI as a .png with ImageDownloadTask. When the download
 * finishes, it reports the returned path. In both cases the key passed on is the sprite library's
 * id.
 */
package adapter;

import android.view.View;

import java.io.File;

import app.card.maker.download.ImageDownloadTask;

public class SpriteClickListener2 implements View.OnClickListener{

    public final SpriteAdapter2 adapter;
    public final String localPath;
    public final SpriteAdapter2.SpriteViewHolder holder;
    public final String stickerName;

    public SpriteClickListener2(SpriteAdapter2 adapter, String localPath, SpriteAdapter2.SpriteViewHolder holder, String stickerName) {
        this.adapter = adapter;
        this.localPath = localPath;
        this.holder = holder;
        this.stickerName = stickerName;
    }

    @Override
    public void onClick(View view) {
        if(localPath==null){
            holder.progressBar.setVisibility(View.VISIBLE);
            new ImageDownloadTask(adapter.context, new ImageDownloadTask.DownloadListener() {
                @Override
                public void onDownloaded(String path) {
                    // Progress is hidden and the dialog closed before the selection is reported.
                    holder.progressBar.setVisibility(View.GONE);
                    adapter.dialog.dismiss();
                    adapter.callback.onFrameSelected(stickerName, path, adapter.sprites.id);
                }
            }).execute(stickerName, ".png");
        }else {
            File file=new File(localPath);
            if(file.exists()){
                adapter.dialog.dismiss();
                adapter.callback.onFrameSelected(stickerName, localPath, adapter.sprites.id);
            }else {
                holder.progressBar.setVisibility(View.VISIBLE);
                new ImageDownloadTask(adapter.context, new ImageDownloadTask.DownloadListener() {
                    @Override
                    public void onDownloaded(String path) {
                        holder.progressBar.setVisibility(View.GONE);
                        adapter.dialog.dismiss();
                        adapter.callback.onFrameSelected(stickerName, path, adapter.sprites.id);
                    }
                }).execute(stickerName, ".png");
            }
        }
    }
}
