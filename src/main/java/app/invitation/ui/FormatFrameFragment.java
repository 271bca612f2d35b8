package app.invitation.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import callback.OnColorChangedListener;
import thank.you.greetings.R;
import wedding.card.maker.colorpicker.LineColorPicker;

/**
 * Panel for a frame: opacity slider, colour strip and "pick colour from the picture". The
 * "opacity" argument is either a float alpha (0..1) or an int alpha (0..255); the slider reports
 * changes in the same unit it was given. Activities using this fragment must implement
 * {@link FrameFormatCallback}.
 */
public class FormatFrameFragment extends Fragment {
    public FrameFormatCallback listener;
    public SeekBar opacitySeekBar;
    public LineColorPicker colorPicker;

    public FormatFrameFragment() {
        // Required empty public constructor
    }

    /**
     * Sets the slider range and position from the "opacity" argument; returns true when the
     * argument is a float alpha (slider 0..100), false for an int alpha (slider 0..255).
     */
    public static boolean setUpOpacity(SeekBar seekBar, Bundle args) {
        // Missing arguments or a missing opacity key fall through to the float branch at full
        // opacity.
        Object opacity = args == null ? null : args.get("opacity");
        // An int alpha goes straight onto a 0..255 slider, e.g. 128 sets progress 128.
        if (opacity instanceof Integer) {
            seekBar.setMax(255);
            seekBar.setProgress((Integer) opacity);
            return false;
        }
        seekBar.setMax(100);
        // A float alpha is scaled to percent, e.g. 0.45 gives progress 45; any value that is not a
        // Float counts as 1.0, giving 100.
        seekBar.setProgress(Math.round((opacity instanceof Float ? (Float) opacity : 1.0F) * 100));
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FrameFormatCallback; any other activity throws here, before any
        // control is shown.
        if (context instanceof FrameFormatCallback) {
            listener = (FrameFormatCallback) context;
        } else {
            throw new ClassCastException("Implement Frame Format Callback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_format_frame, container, false);
        opacitySeekBar = root.findViewById(R.id.format_frame_opacity);
        colorPicker = root.findViewById(R.id.format_frame_color_picker);
        // asFloat fixes the unit of the reported values for the lifetime of this view.
        final boolean asFloat = setUpOpacity(opacitySeekBar, getArguments());
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic progress changes are not reported; only user drags reach the
                // listener.
                if (fromUser) {
                    // Float mode reports progress / 100 (45 gives 0.45); int mode passes progress
                    // unchanged, e.g. 128 arrives as 128.0.
                    listener.onOpacityChanged(asFloat ? progress / 100.0F : progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                listener.onColorChanged(color);
            }
        });
        root.findViewById(R.id.format_frame_pick_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPickFromImage();
            }
        });
        return root;
    }

    public interface FrameFormatCallback {
        void onOpacityChanged(float opacity);

        void onColorChanged(int color);

        void onPickFromImage();
    }
}
