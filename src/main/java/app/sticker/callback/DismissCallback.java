package app.sticker.callback;

/**
 * Notified once a dismissal has happened.
 */
public interface DismissCallback {
    void onDismiss();

}
