package app.dialog;

import adapter.Marker;

/**
 * Passed to TemplateAdapter as a Marker; holds only a reference back to the bitmap callback.
 */
public class TemplateAdapterCallback implements Marker {

    public final TemplateBitmapCallback bitmapCallback;

    public TemplateAdapterCallback(TemplateBitmapCallback bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
    }
}
