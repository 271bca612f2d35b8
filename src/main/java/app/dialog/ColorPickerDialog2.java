/*
 * Shows a colour wheel drawn from a caller-supplied palette drawable and reports one colour when
 * OK is tapped. The picker's listener overwrites selectedColor each time the user moves the
 * selector, so only the last value reaches OnColorPickedListener, and the flag passed with it is
 * always true. Cancel closes the dialog without calling the listener.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorListener;

import thank.you.greetings.R;

public class ColorPickerDialog2 extends AlertDialog {

    public OnColorPickedListener listener;

    public TextView okText;
    public TextView cancelText;
    public ColorPickerView colorPickerView;
    public Drawable palette;

    /**
     * Starts at 0 and changes only through the picker's listener set up in onCreate.
     */
    public int selectedColor;

    public ColorPickerDialog2(Context context, Drawable palette, OnColorPickedListener listener) {
        super(context);
        this.listener = listener;
        this.palette = palette;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_color_picker_drop);

        okText = findViewById(R.id.txt_ok_cpd);
        cancelText = findViewById(R.id.txt_cancel_cpd);

        colorPickerView = findViewById(R.id.colorPickerView);
        // The palette is applied once here, so replacing the palette field after the dialog is
        // created does not change the picker.
        colorPickerView.setPaletteDrawable(palette);
        colorPickerView.setColorListener(new ColorListener() {
            @Override
            public void onColorSelected(int color, boolean fromUser) {
                selectedColor = color;
            }
        });

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss() runs first, so the listener is called while the dialog is already
                // closing; the listener field must be non-null or this click throws.
                listener.onColorPicked(selectedColor, true);
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnColorPickedListener {
        public void onColorPicked(int color, boolean isSelected);
    }



}
