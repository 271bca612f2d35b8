/*
 * Confirm-button listener of the add-text dialog. A non-empty entry becomes a text sticker on the
 * editor's sticker view and the dialog closes. An empty entry only marks the field with an error.
 */
package app.callbacks;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputEditText;

import thank.you.greetings.R;

import common.kit.utils.DensityUtils;
import app.resources.FontTable;
import app.sticker.view.StickerComponent;
import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity2;
import wedding.card.maker.sticker.TextSticker;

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
        // Only the empty string is refused; text made only of spaces passes and becomes a sticker.
        if (!textInput.getText().toString().equals("")) {
            String text = textInput.getText().toString();
            // Only the text, colour and font of this component are read below, so the sticker
            // starts black in arbutusslabregular.ttf.
            StickerComponent textComponent = new StickerComponent(0, 0, DensityUtils.dpToPx(activity, 200), DensityUtils.dpToPx(activity, 200), 1, false, 0, 0, text, Color.BLACK, "arbutusslabregular.ttf", false, false, false, false, false, false, 0, 0, "", 0);

            // The editor's sticker view takes a text sticker in the component's text, colour and font.
            TextSticker sticker = new TextSticker(activity, System.currentTimeMillis() + "_" + text, textComponent.text);
            sticker.setDrawable(activity.getDrawable(R.drawable.sticker_transparent_background));
            // FontTable maps the font file name to a font resource id, and the name is passed
            // along with the typeface.
            sticker.setTypeface(ResourcesCompat.getFont(activity, FontTable.getFontId(textComponent.font)), textComponent.font);
            sticker.setTextColor(textComponent.color);
            // The sticker is sized to its text before it is added to the view.
            sticker.resizeText();
            activity.stickerView.addSticker(sticker);
        } else {
            textInput.setError(activity.getString(R.string.enter_text));
            return;
        }
        // Reached only with text, so the dialog stays open while the error shows.
        dialog.dismiss();
    }
}
