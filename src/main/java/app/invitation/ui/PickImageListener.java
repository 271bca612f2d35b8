/*
 * Neutral-button handler of the text colour picker dialog; it asks the host, through the
 * fragment's listener, to pick the text colour from an image.
 */
package app.invitation.ui;

import android.content.DialogInterface;

public class PickImageListener implements DialogInterface.OnClickListener {
    public final FormatTextFragment fragment;

    public PickImageListener(FormatTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This listener reports onPickTextColorFromImage to the host.
        fragment.listener.onPickTextColorFromImage();
    }
}
