/*
 * Handles a tap on a sticker's image. With no usable local path, it shows the row's progress bar
 * and downloads the URL from localStickers as a .png. It then hides progress, dismisses the dialog
 * and reports the downloaded path. Otherwise it dismisses and reports the bound path at once. The
 * reported key is the sticker's category, and every lookup uses the position captured at bind
 * time.
 */
package adapter;

import android.view.View;

import app.card.maker.download.ImageDownloadTask;

public class StickerImageClickListener implements View.OnClickListener{
    public final StickerAdapter adapter;
    public final String localPath;
    public final StickerAdapter.StickerViewHolder holder;
    public final int position;

    public StickerImageClickListener(StickerAdapter adapter, String localPath, StickerAdapter.StickerViewHolder holder, int position) {
        this.adapter = adapter;
        this.localPath = localPath;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(localPath==null){
            holder.progressBar.setVisibility(View.VISIBLE);
            new ImageDownloadTask(adapter.context, new ImageDownloadTask.DownloadListener() {
                @Override
                public void onDownloaded(String path) {
                    holder.progressBar.setVisibility(View.GONE);
                    adapter.dialog.dismiss();
                    adapter.callback.onStickerSelected(adapter.localStickers.get(position).url, path, adapter.localStickers.get(position).category);
                }
            }).execute(adapter.localStickers.get(position).url, ".png");
        }else {
            adapter.dialog.dismiss();
            adapter.callback.onStickerSelected(adapter.localStickers.get(position).url, localPath,adapter.localStickers.get(position).category);
        }
    }
}
