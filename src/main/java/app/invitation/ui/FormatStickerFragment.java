package app.invitation.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import thank.you.greetings.R;

/**
 * Opacity panel for an image sticker. The "opacity" argument is either a float alpha (0..1) or an
 * int alpha (0..255); the slider reports changes in the same unit it was given.
 * Activities using this fragment must implement {@link StickerFormatCallback}.
 */
public class FormatStickerFragment extends Fragment {
    public StickerFormatCallback listener;
    public SeekBar opacitySeekBar;

    public FormatStickerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement StickerFormatCallback; any other activity throws here.
        if (context instanceof StickerFormatCallback) {
            listener = (StickerFormatCallback) context;
        } else {
            throw new ClassCastException("Implement Sticker Format Callback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_format_sticker, container, false);
        opacitySeekBar = root.findViewById(R.id.format_sticker_opacity);
        // Same rules as the frame panel: an int argument gives a 0..255 slider, anything else a
        // 0..100 percent slider defaulting to 100.
        final boolean asFloat = FormatFrameFragment.setUpOpacity(opacitySeekBar, getArguments());
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic progress changes are not reported; only user drags are.
                if (fromUser) {
                    // Percent mode reports 0..1 (e.g. 30 gives 0.3); int mode reports 0..255 as a
                    // float.
                    listener.onStickerOpacityChanged(asFloat ? progress / 100.0F : progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return root;
    }

    public interface StickerFormatCallback {
        void onStickerOpacityChanged(float opacity);
    }
}
