package app.callbacks;

import common.kit.utils.DensityUtils;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

import thank.you.greetings.R;

import app.sticker.view.StickerComponent;
import app.sticker.view.TextSticker2;
import wedding.card.maker.activity.GreetingsMakerActivity2;

public class AddTextClickListener implements View.OnClickListener {
    private final GreetingsMakerActivity2 activity;
    private final TextInputEditText textInput;
    private final AlertDialog dialog;

    public AddTextClickListener(GreetingsMakerActivity2 activity, TextInputEditText textInput, AlertDialog dialog) {
        this.activity = activity;
        this.textInput = textInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Empty input adds nothing and sets an error on the field, and the dialog stays open to
        // show it.
        if(!textInput.getText().toString().equals("")) {
            String text = textInput.getText().toString();
            // New text sticker starts at the origin, 200 units square scaled for this activity, in
            // black with the default font.
            StickerComponent component = new StickerComponent(0.0F, 0.0F, DensityUtils.dpToPx(activity, 200.0F), DensityUtils.dpToPx(activity, 200.0F), 1, false, 1.0F,
                    0.0F, text, Color.BLACK, "arbutusslabregular.ttf", false, false, false, false, false, false, 0, 0, "", 0);
            TextSticker2 sticker = new TextSticker2(activity, component);
            activity.stickerFrame.addSticker(sticker);
            // Added to the frame first, then reported to the activity.
            activity.onStickerAdded(sticker);
        }else
        {
            textInput.setError(activity.getString(R.string.enter_text));
            return;
        }
        dialog.dismiss();
    }
}
