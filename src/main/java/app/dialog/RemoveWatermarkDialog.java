/*
 * Bottom sheet that offers two ways to deal with a watermark. The watch-ad button calls the
 * supplied ActionCallback's onShow and the premium button calls its onHide, and each then
 * dismisses the sheet. The close icon only dismisses. The callback comes in through the
 * constructor and is used on every button tap except close.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import app.sticker.callback.ActionCallback;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import thank.you.greetings.R;

public class RemoveWatermarkDialog extends BottomSheetDialogFragment {
    public AppCompatButton watchAdButton, premiumButton;
    public ImageView closeButton;
    public ActionCallback listener;

    public RemoveWatermarkDialog(ActionCallback listener) {
        this.listener = listener;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.remove_watermark_dialog, viewGroup, false);
        this.watchAdButton = view.findViewById(R.id.btn_remove_watermark_watch_ad);
        this.premiumButton = view.findViewById(R.id.btn_remove_watermark_premium);
        this.closeButton = view.findViewById(R.id.remove_watermark_close);
        // Close only dismisses, so the host gets no callback on this path.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RemoveWatermarkDialog.this.dismiss();
            }
        });
        this.watchAdButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The callback runs before dismiss, while the sheet is still showing.
                RemoveWatermarkDialog.this.listener.onShow();
                RemoveWatermarkDialog.this.dismiss();
            }
        });
        this.premiumButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RemoveWatermarkDialog.this.listener.onHide();
                RemoveWatermarkDialog.this.dismiss();
            }
        });
        return view;
    }
}
