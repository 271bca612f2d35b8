package app.sticker.callback;

/**
 * Told that the permission dialog's button asks for the storage permission.
 */
public interface DismissCallback {
    void onPermissionRequested();

}
