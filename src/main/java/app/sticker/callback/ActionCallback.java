/*
 * Notified when something is shown and when it is hidden.
 */
package app.sticker.callback;

public interface ActionCallback {
    void onShow();

    void onHide();
}
