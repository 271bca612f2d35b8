/*
 * Handles a tap on a template cell. While the adapter's shared loading flag is set, it only shows
 * a loading toast. With a known local path, it passes the path and remote URI to adapter.callback
 * and dismisses the dialog if there is one. Without a path, it shows the progress bar and
 * downloads the remote URI as a .jpg. It then sets loading until the download reports back, and at
 * that point clears the flag, reports the new path, hides the bar and dismisses the dialog.
 */
package adapter;

import android.view.View;
import android.widget.Toast;

import app.card.maker.download.ImageDownloadTask;

import thank.you.greetings.R;

public class TemplateClickListener implements View.OnClickListener {


    public final TemplateAdapter adapter;
    public final String localPath;
    public final TemplateAdapter.TemplateViewHolder holder;
    public final int position;

    public TemplateClickListener(TemplateAdapter adapter, String localPath, TemplateAdapter.TemplateViewHolder holder, int position) {
        this.adapter = adapter;
        this.localPath = localPath;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (!adapter.loading) {
            if (localPath == null) {
                holder.progressBar.setVisibility(View.VISIBLE);
                new ImageDownloadTask(adapter.context, new ImageDownloadTask.DownloadListener() {
                    @Override
                    public void onDownloaded(String localPath) {
                        // Cleared before reporting, so a tap made after this callback can start
                        // another download.
                        adapter.loading = false;

                        adapter.callback.loaded(localPath, adapter.repository.remoteUris.get(position));
                        holder.progressBar.setVisibility(View.GONE);
                        // The dialog is optional; when the adapter was built without one, nothing
                        // is dismissed.
                        if (adapter.dialog != null) {
                            adapter.dialog.dismiss();
                        }

                    }
                }).execute(adapter.repository.remoteUris.get(position), ".jpg");

                // Set after execute, so further taps on any cell of this adapter show the toast
                // until onDownloaded clears the flag.
                adapter.loading = true;

            } else {
                adapter.callback.loaded(localPath, adapter.repository.remoteUris.get(position));
                if (adapter.dialog != null) {
                    adapter.dialog.dismiss();
                }
            }
        } else {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.loading), Toast.LENGTH_SHORT).show();
        }
    }
}
