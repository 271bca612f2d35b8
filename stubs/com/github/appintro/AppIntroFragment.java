// Stand-in for the AppIntro library (com.github.appintro), see AppIntro: one slide (title, image,
// description on a background colour).
package com.github.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public final class AppIntroFragment extends Fragment {
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "desc";
    private static final String DRAWABLE = "drawable";
    private static final String BG_COLOR = "bg_color";

    public AppIntroFragment() {
    }

    /** backgroundColor is a colour value (@ColorInt) */
    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable,
                                               int backgroundColor) {
        Bundle args = new Bundle();
        args.putCharSequence(TITLE, title);
        args.putCharSequence(DESCRIPTION, description);
        args.putInt(DRAWABLE, imageDrawable);
        args.putInt(BG_COLOR, backgroundColor);
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The slide's background colour (0 when none). */
    public int getDefaultBackgroundColor() {
        return getArguments().getInt(BG_COLOR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (24 * density);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(getDefaultBackgroundColor());

        TextView title = new TextView(getContext());
        title.setText(args.getCharSequence(TITLE));
        title.setTextSize(28);
        title.setGravity(Gravity.CENTER);
        // Text is always white here; the library's newInstance also takes title and description
        // colours.
        title.setTextColor(Color.WHITE);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (args.getInt(DRAWABLE) != 0) image.setImageResource(args.getInt(DRAWABLE));
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        imageParams.setMargins(0, pad, 0, pad);
        root.addView(image, imageParams);

        TextView description = new TextView(getContext());
        description.setText(args.getCharSequence(DESCRIPTION));
        description.setTextSize(16);
        description.setGravity(Gravity.CENTER);
        description.setTextColor(Color.WHITE);
        root.addView(description, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
