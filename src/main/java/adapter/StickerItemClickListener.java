/*
 * Row-level counterpart of the image tap handler, with the same logic. When the bound localPath is
 * null, the sticker's URL from localStickers is downloaded as a .png while the row's progress bar
 * shows, and the downloaded path is reported after the dialog is dismissed. Otherwise the bound
 * path is reported immediately. onStickerSelected receives the URL, the path and the category, all
 * looked up by the bind-time position.
 */
package adapter;

import android.view.View;

import app.card.maker.download.ImageDownloadTask;

public class StickerItemClickListener implements View.OnClickListener{
    public final StickerAdapter adapter;
    public final String localPath;
    public final StickerAdapter.StickerViewHolder holder;
    public final int position;

    public StickerItemClickListener(StickerAdapter adapter, String localPath, StickerAdapter.StickerViewHolder holder, int position) {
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
