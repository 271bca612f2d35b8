/*
 * Text-formatting panel that turns button taps, dialogs, a seek bar, a checkbox and a colour strip
 * into calls on the host activity's FormatTextListener. onAttach requires the host to implement
 * that interface. onCreateView binds every view, wires its handler, seeds the style flags from the
 * arguments bundle and paints the toggle buttons to match. Toggle buttons flip a local flag,
 * highlight the button and notify the host without passing the new value. Text, colour and font
 * changes go through small listener classes in this package, which call back through the public
 * listener field.
 */
package app.invitation.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import adapter.FontAdapter;
import callback.OnColorChangedListener;
import app.invitation.model.FontItem;
import app.resources.FontTable;

import thank.you.greetings.R;

import wedding.card.maker.colorpicker.LineColorPicker;
import wedding.card.maker.view.FunctionView;

/**
 * Fragment handling the text editing options like Formatting, formatted color etc
 * Activities using this fragment must implement the {@link FormatTextListener} interface
 */
public class FormatTextFragment extends Fragment {
    public static final int DEFAULT = 0;
    /**
     * Current text, used to prefill the edit dialog. It is filled from the "default" argument and
     * replaced by TextInputConfirmListener when non-empty text is confirmed.
     */
    public String text;
    public FormatTextListener listener;
    public CheckBox shadowCheckBox;

    public FunctionView colorButton;
    public FunctionView editButton;
    public FunctionView fontButton;
    public FunctionView removeButton;
    public FunctionView boldButton;
    public FunctionView italicButton;
    public FunctionView underlineButton;
    public FunctionView strikeButton;
    public FunctionView glowButton;
    public FunctionView strokeButton;
    public TextView titleText;
    /**
     * Flipped by toggleControls; true means the title and the shadow controls are GONE.
     */
    public boolean controlsHidden = false;
    public SeekBar radiusSeekBar;
    public LineColorPicker colorPicker;
    public ImageView customColorImage;
    /**
     * Local copies of the style state, seeded from the arguments in onCreateView and flipped by
     * the toggle buttons; here they only drive the buttons' highlight.
     */
    public boolean isBold;
    public boolean isItalic;
    public boolean isStrikeThrough;
    public boolean hasShadow;
    public boolean hasStroke;
    public boolean isUnderline;
    /**
     * Starting seek-bar progress and colour-strip selection, read from the arguments; later
     * changes by the user go to the host and do not update these two fields.
     */
    public int shadowRadius;
    public int shadowColor;
    /**
     * Label of the current font. It is passed through FontTable.getFontId to the font dialog's
     * adapter and overwritten by FontChoiceListener.
     */
    public String fontName;

    public FormatTextFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FormatTextFragment.
     */
    public static FormatTextFragment newInstance(String param1, String param2) {
        // The strings go under param1 and param2, while the style seeding in onCreateView looks
        // for a "default" key, so an instance built here starts with every flag false and no text.
        FormatTextFragment fragment = new FormatTextFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with ClassCastException when the host lacks FormatTextListener, because every
        // handler below calls through listener.
        if (context instanceof FormatTextListener) {
            listener = (FormatTextListener) context;
        } else {
            throw new ClassCastException("Implement Format Text Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_format_text, container, false);
        // Every id must exist in fragment_format_text; a missing view leaves its field null, and
        // the listener setup below would then throw.
        colorButton = root.findViewById(R.id.format_text_color);
        editButton = root.findViewById(R.id.format_text_edit);
        fontButton = root.findViewById(R.id.format_text_font);
        removeButton = root.findViewById(R.id.format_text_remove);

        boldButton = root.findViewById(R.id.format_text_bold);
        italicButton = root.findViewById(R.id.format_text_italic);
        underlineButton = root.findViewById(R.id.format_text_underline);
        strikeButton = root.findViewById(R.id.format_text_strike);
        glowButton = root.findViewById(R.id.format_text_glow);
        titleText = root.findViewById(R.id.txt_title_fft);
        strokeButton = root.findViewById(R.id.format_text_stroke);

        radiusSeekBar = root.findViewById(R.id.seekbar_radius_neon);
        shadowCheckBox = root.findViewById(R.id.checkbox_show_shadow);
        colorPicker = root.findViewById(R.id.format_text_color_picker);
        customColorImage = root.findViewById(R.id.format_text_color_picker_custom);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Popup to edit Text
                AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                alert.setView(R.layout.dialog_text_input);

                // The views are looked up only after show(), once the layout given to setView has
                // been inflated into the dialog.
                AlertDialog dialog = alert.create();
                dialog.show();

                final TextInputEditText textInput = dialog.findViewById(R.id.dialog_edit_text);
                TextView txtOk = dialog.findViewById(R.id.txt_dialog_add_txt_ok);
                TextView txtCancel = dialog.findViewById(R.id.txt_dialog_add_txt_cancel);

                // If the layout lacks any of the three views, the dialog stays open with no
                // handlers attached.
                if (txtOk == null || txtCancel == null || textInput == null) return;

                textInput.setText(text);

                txtOk.setOnClickListener(new TextInputConfirmListener(FormatTextFragment.this, textInput, dialog));
                txtCancel.setOnClickListener(new TextInputCancelListener(FormatTextFragment.this, dialog));

            }
        });

        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked colour goes to ColorSelectListener, which sets the text colour. Every
                // picker dialog here uses the same preference name, so they share whatever state
                // the library keeps under it.
                ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(getContext());
                builder.setTitle("ColorPicker Dialog");
                ColorPickerView pickerView = builder.getColorPickerView();
                if (pickerView != null) {
                    pickerView.setPreferenceName("MyColorPickerDialog");
                }
                builder.setPositiveButton(getString(R.string.ok), new ColorSelectListener(FormatTextFragment.this));
                builder.setNegativeButton(getString(R.string.cancel), new ColorDismissListener(FormatTextFragment.this));
                PickImageListener pickImageListener = new PickImageListener(FormatTextFragment.this);
                // The neutral button of the dialog is labelled for picking from an image, and
                // PickImageListener calls onPickTextColorFromImage.
                builder.setNeutralButton("Pick Color From Image", pickImageListener);
                builder.attachAlphaSlideBar(true);
                builder.attachBrightnessSlideBar(true);
                builder.setBottomSpace(12);
                builder.show();
            }
        });

        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.select_font));
                // Each row is a FontTable.fonts entry, and the tapped row's index reaches
                // FontChoiceListener as which.
                final FontAdapter adapter = new FontAdapter(getContext(), android.R.layout.select_dialog_singlechoice,
                        FontTable.fonts, FontTable.getFontId(fontName));
                builder.setNegativeButton(getString(R.string.cancel), new FormatDismissListener(FormatTextFragment.this));
                FontChoiceListener choiceListener = new FontChoiceListener(FormatTextFragment.this, adapter);
                builder.setAdapter(adapter, choiceListener);
                builder.show();
            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment only reports the request; it changes none of its own state.
                listener.onRemoveRequested();
            }
        });

        boldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before it is highlighted and reported, so the button already
                // matches the local flag when the host hears of the toggle; the same order holds
                // for every toggle below.
                isBold = !isBold;
                boldButton.setHighlighted(isBold);
                listener.onBoldToggled();
            }
        });

        italicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isItalic = !isItalic;
                italicButton.setHighlighted(isItalic);
                listener.onItalicToggled();
            }
        });

        underlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUnderline = !isUnderline;
                underlineButton.setHighlighted(isUnderline);
                listener.onUnderlineToggled();
            }
        });

        strikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStrikeThrough = !isStrikeThrough;
                strikeButton.setHighlighted(isStrikeThrough);
                listener.onStrikeToggled();
            }
        });

        glowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The glow button does not change hasShadow. It only shows or hides the shadow
                // controls, and the checkbox is what switches the shadow on or off.
                toggleControls();
            }
        });

        strokeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasStroke = !hasStroke;
                strokeButton.setHighlighted(hasStroke);
                listener.onStrokeToggled();
            }
        });

        customColorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(getContext());
                builder.setTitle("ColorPicker Dialog");
                ColorPickerView pickerView = builder.getColorPickerView();
                if (pickerView != null) {
                    pickerView.setPreferenceName("MyColorPickerDialog");
                }
                // The custom swatch reports through onShadowColorChanged, the same path as the line
                // picker. The colour button reports through setFormattedColor instead.
                builder.setPositiveButton(getString(R.string.ok), new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                        listener.onShadowColorChanged(envelope.getColor());
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Asks the host to pick the shadow colour from an image, parallel to
                // PickImageListener for the text colour.
                DialogInterface.OnClickListener pickFromImageListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPickShadowColorFromImage();
                    }
                };
                builder.setNeutralButton("Pick Color From Image", pickFromImageListener);
                builder.attachAlphaSlideBar(true);
                builder.attachBrightnessSlideBar(true);
                builder.setBottomSpace(12);
                builder.show();
            }
        });

        // Each colour tapped on the strip goes straight to the host as the shadow colour.
        colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                listener.onShadowColorChanged(color);
            }
        });

        shadowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // hasShadow also sets the glow button's highlight, so that button shows whether
                // the shadow is on, while tapping it only reveals the controls.
                hasShadow = checked;
                glowButton.setHighlighted(hasShadow);
                hasShadow = checked;
                glowButton.setHighlighted(hasShadow);
                listener.onShadowToggled(checked);
            }
        });

        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onRadiusChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //widget-high-light:
        if (getArguments() != null && getArguments().getString("default") != null) {
            // Style state is taken from the arguments only when a default text is present. Missing
            // boolean keys read as false and missing int keys as 0. Otherwise the fields keep
            // their current values, which are false, 0 and null on a fresh instance.
            text = getArguments().getString("default");
            isBold = getArguments().getBoolean("isbold");
            isItalic = getArguments().getBoolean("isitalic");
            isStrikeThrough = getArguments().getBoolean("isStrikeThrough");
            hasShadow = getArguments().getBoolean("isTextShadow");
            isUnderline = getArguments().getBoolean("isUnderline");
            shadowRadius = getArguments().getInt("shadowradius");
            shadowColor = getArguments().getInt("shadowcolor");
            hasStroke = getArguments().getBoolean("isstroke");
            fontName = getArguments().getString("font");
        }

        boldButton.setHighlighted(isBold);
        italicButton.setHighlighted(isItalic);
        underlineButton.setHighlighted(isUnderline);
        glowButton.setHighlighted(hasShadow);
        strokeButton.setHighlighted(hasStroke);
        strikeButton.setHighlighted(isStrikeThrough);

        // The listeners are attached before these setters, so a checkbox state or seek-bar
        // progress that differs from the layout's starting value calls onShadowToggled or
        // onRadiusChanged on the host while the view is being created.
        colorPicker.setSelectedColor(shadowColor);
        shadowCheckBox.setChecked(hasShadow);
        radiusSeekBar.setProgress(shadowRadius);

        // controlsHidden is forced to false and then toggled once, so every new view starts with
        // the shadow controls hidden, whatever an earlier view left.
        controlsHidden = false;
        toggleControls();

        return root;
    }

    /**
     * Flips controlsHidden and applies GONE or VISIBLE to the title and the four shadow controls
     * together. For example, false becomes true and hides all five views. It needs the views bound
     * by onCreateView.
     */
    public final void toggleControls() {
        controlsHidden = !controlsHidden;
        int visibility = (controlsHidden ? View.GONE : View.VISIBLE);
        titleText.setVisibility(visibility);
        radiusSeekBar.setVisibility(visibility);
        customColorImage.setVisibility(visibility);
        colorPicker.setVisibility(visibility);
        shadowCheckBox.setVisibility(visibility);
    }

    /**
     * Contract the host activity implements. The toggle callbacks carry no value, so the host has
     * to track the current style itself. onShadowToggled, onRadiusChanged and the colour and font
     * methods pass the new value.
     */
    public interface FormatTextListener {
        void setFormattedColor(int color);

        void setFormattedText(String text);

        void onBoldToggled();

        void onItalicToggled();

        void onUnderlineToggled();

        void onStrikeToggled();

        void onStrokeToggled();

        void onShadowToggled(boolean checked);

        void onRemoveRequested();

        void onRadiusChanged(int radius);

        void onShadowColorChanged(int color);

        void onFontSelected(FontItem item);

        void onPickShadowColorFromImage();

        void onPickTextColorFromImage();
    }


}
