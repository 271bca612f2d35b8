package app.callbacks;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

import thank.you.greetings.R;

import common.kit.utils.DensityUtils;
import app.sticker.view.StickerComponent;
import app.sticker.view.TextSticker2;
import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity2;

/**
 * Turns the text entered in the dialog into a new text sticker.
 */
public class TextConfirmClickListener implements View.OnClickListener {
    public final GreetingsMakerReadyMadeActivity2 activity;
    public final TextInputEditText textInput;
    public final AlertDialog dialog;

    public TextConfirmClickListener(GreetingsMakerReadyMadeActivity2 activity, TextInputEditText textInput, AlertDialog dialog) {
        this.activity = activity;
        this.textInput = textInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only empty input is rejected; whitespace-only text still creates a sticker.
        if (!textInput.getText().toString().equals("")) {
            String text = textInput.getText().toString();
            StickerComponent textComponent = new StickerComponent(0, 0, DensityUtils.dpToPx(activity, 200), DensityUtils.dpToPx(activity, 200), 1, false, 0, 0, text, Color.BLACK, "arbutusslabregular.ttf", false, false, false, false, false, false, 0, 0, "", 0);

            // No reference to the new sticker is kept here.
            new TextSticker2(activity, textComponent);
        } else {
            textInput.setError(activity.getString(R.string.enter_text));
        }
        // Runs on both branches, so the dialog closes even when the error was set.
        dialog.dismiss();
    }
}
