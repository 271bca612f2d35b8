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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public final class AppIntroFragment extends Fragment {
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "desc";
    private static final String DRAWABLE = "drawable";
    private static final String BG_COLOR = "bg_color";
    private static final String BG_COLOR_RES = "bg_color_res";
    private static final String TITLE_COLOR = "title_color";
    private static final String DESC_COLOR = "desc_color";

    public AppIntroFragment() {
    }

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description) {
        return newInstance(title, description, 0, 0, 0, 0);
    }

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable) {
        return newInstance(title, description, imageDrawable, 0, 0, 0);
    }

    /** backgroundColor is a colour value (@ColorInt) */
    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable,
                                               int backgroundColor) {
        return newInstance(title, description, imageDrawable, backgroundColor, 0, 0);
    }

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable,
                                               int backgroundColor, int titleColor, int descriptionColor) {
        Bundle args = new Bundle();
        args.putCharSequence(TITLE, title);
        args.putCharSequence(DESCRIPTION, description);
        args.putInt(DRAWABLE, imageDrawable);
        args.putInt(BG_COLOR, backgroundColor);
        args.putInt(TITLE_COLOR, titleColor);
        args.putInt(DESC_COLOR, descriptionColor);
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** backgroundColorRes is a colour resource (@ColorRes) */
    public static AppIntroFragment createInstance(CharSequence title, CharSequence description, int imageDrawable,
                                                  int backgroundColorRes) {
        AppIntroFragment fragment = newInstance(title, description, imageDrawable, 0, 0, 0);
        fragment.getArguments().putInt(BG_COLOR_RES, backgroundColorRes);
        return fragment;
    }

    /** The slide's background colour (0 when none). */
    public int getDefaultBackgroundColor() {
        Bundle args = getArguments();
        if (args == null) return 0;
        int res = args.getInt(BG_COLOR_RES);
        if (res != 0 && getContext() != null) return ContextCompat.getColor(getContext(), res);
        return args.getInt(BG_COLOR);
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
        title.setTextColor(args.getInt(TITLE_COLOR) != 0 ? args.getInt(TITLE_COLOR) : Color.WHITE);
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
        description.setTextColor(args.getInt(DESC_COLOR) != 0 ? args.getInt(DESC_COLOR) : Color.WHITE);
        root.addView(description, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
