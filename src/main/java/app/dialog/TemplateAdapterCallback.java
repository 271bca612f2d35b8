package app.dialog;

import adapter.TemplateLoadedListener;

/**
 * Passed to TemplateAdapter as a TemplateLoadedListener; holds only a reference back to the bitmap callback.
 */
public class TemplateAdapterCallback implements TemplateLoadedListener {

    public final TemplateBitmapCallback bitmapCallback;

    public TemplateAdapterCallback(TemplateBitmapCallback bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
    }

    @Override
    public void loaded(String localPath, String remoteUri) {
        TemplateCategoryDialog dialog = bitmapCallback.callback.task.dialog;
        // The listener is null when the host does not implement TemplateSelectListener.
        if (dialog.listener != null) {
            dialog.listener.onTemplateSelected(localPath, remoteUri, dialog.category);
        }
    }
}
