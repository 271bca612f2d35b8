/*
 * Shows a permission prompt with two buttons: one forwards to
 * DismissCallback.onPermissionRequested and the other closes the dialog. Back or a tap outside
 * also closes it because the dialog is made cancelable.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.sticker.callback.DismissCallback;

import thank.you.greetings.R;

public class PermissionDialog extends Dialog {

    public DismissCallback callback;

    public PermissionDialog(Context context, DismissCallback callback) {
        super(context);
        setCancelable(true);
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);

        findViewById(R.id.btn_ask_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button leaves the dialog open; here only the close button, back or an
                // outside tap dismiss it.
                callback.onPermissionRequested();
            }
        });

        findViewById(R.id.btn_ask_permission_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
