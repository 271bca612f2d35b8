/*
 * Confirm handler for the ready-made editor's add-text dialog. Non-empty input becomes a black,
 * centred TextSticker in the first FontTable font and is added to the sticker view, and then the
 * dialog closes. Empty input shows an error and keeps the dialog open.
 */
package app.callbacks;

import android.graphics.Color;
import android.text.Layout;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputEditText;

import thank.you.greetings.R;

import app.invitation.model.FontItem;
import app.resources.FontTable;
import wedding.card.maker.activity.GreetingsMakerReadyMadeActivity2;
import wedding.card.maker.sticker.TextSticker;

public class ReadyMadeTextStickerListener implements View.OnClickListener{

    public final GreetingsMakerReadyMadeActivity2 activity;
    public final TextInputEditText textInput;
    public final AlertDialog dialog;

    public ReadyMadeTextStickerListener(GreetingsMakerReadyMadeActivity2 activity, TextInputEditText textInput, AlertDialog dialog){
        this.activity = activity;
        this.textInput = textInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the exact empty string is rejected, so input made only of spaces still creates a
        // sticker.
        if (!textInput.getText().toString().equals("")){
            String text = textInput.getText().toString();
            // The id joins the current millisecond time and the text, for example 12345_Hello.
            // Identical texts get distinct ids unless they are added within the same millisecond.
            String id = System.currentTimeMillis() + "_" + text;
            TextSticker sticker = new TextSticker(activity, null);
            sticker.source = id;
            sticker.text = text;
            sticker.setDrawable(activity.getDrawable(R.drawable.sticker_transparent_background));
            sticker.text = text;
            FontItem font = FontTable.fonts[0];
            sticker.setTypeface(ResourcesCompat.getFont(activity, font.fontId), font.label);
            sticker.setTextColor(Color.BLACK);
            sticker.alignment = Layout.Alignment.ALIGN_CENTER;
            // resizeText is called after the text and typeface are set, so it works from their
            // final values.
            sticker.resizeText();
            activity.stickerView.addSticker(sticker);
        } else {
            textInput.setError(activity.getString(R.string.enter_text));
            // Returning here skips the dismiss below, so the user can correct the input.
            return;
        }
        dialog.dismiss();
    }

}
