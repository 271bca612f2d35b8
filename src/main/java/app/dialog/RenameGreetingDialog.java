/*
 * Bottom sheet that edits a greeting's name, starting with the label passed to the constructor.
 * Saving a non-empty label dismisses the sheet and reports the text through
 * RenameListener.onLabelSaved. Every way of closing the sheet also reports through onClosed, from
 * onDismiss and onCancel. The Context constructor argument is not stored.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import thank.you.greetings.R;

public class RenameGreetingDialog extends BottomSheetDialogFragment {

    public String label = "";
    public RenameListener listener;

    public RenameGreetingDialog(Context context, String label, RenameListener listener) {
        this.label = label;
        this.listener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for DialogStyle to apply.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.rename_greeting_bottom_modal, container, false);

        TextInputEditText labelInput = view.findViewById(R.id.edit_label_alarm_bottom_modal);

        labelInput.setText(label);

        Button saveLabelBtn = view.findViewById(R.id.btn_save_label_alarm);
        Button cancelBtn = view.findViewById(R.id.btn_cancel_label_alarm);

        saveLabelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact empty string is rejected, with an error and the sheet left open.
                // Text such as " " passes and is saved as it is.
                if (!labelInput.getText().toString().equals("")) {
                    // Dismissing here also leads to onDismiss, so a save produces both
                    // onLabelSaved and onClosed.
                    dismiss();
                    listener.onLabelSaved(labelInput.getText().toString());
                } else
                    labelInput.setError(getString(R.string.enter_label));
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The dialog already exists by the time onCreateView runs. Resize mode shrinks the window
        // when the keyboard opens, so the buttons stay reachable.
        getDialog()
                .getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;

    }

    /**
     * Runs for save, the cancel button, and back or outside taps.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.onClosed();
        super.onDismiss(dialog);
    }

    /**
     * A back press or an outside tap comes here and then to onDismiss, so onClosed is called from
     * both.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onClosed();
    }

    public interface RenameListener {
        void onLabelSaved(String label);

        void onClosed();
    }
}
