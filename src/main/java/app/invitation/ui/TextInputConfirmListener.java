/*
 * Confirms the text-input dialog. Non-empty input is stored as the fragment's text, sent to the
 * host through setFormattedText, and the dialog is closed. Empty input sets an error on the field
 * instead.
 */
package app.invitation.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

import thank.you.greetings.R;

public class TextInputConfirmListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final TextInputEditText textInput;
    public final FormatTextFragment fragment;

    public TextInputConfirmListener(FormatTextFragment fragment, TextInputEditText textInput, AlertDialog dialog) {
        this.fragment = fragment;
        this.textInput = textInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only an exactly empty string is refused; whitespace such as " " is accepted.
        if (!textInput.getText().toString().equals("")) {
            fragment.text = textInput.getText().toString();
            fragment.listener.setFormattedText(textInput.getText().toString());
            dialog.dismiss();
        } else {
            // keep the dialog open so the error stays visible
            textInput.setError(fragment.getString(R.string.enter_text));
        }
    }
}
