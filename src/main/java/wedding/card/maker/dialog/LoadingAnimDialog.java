/*
 * Shows a full-screen loading animation in a dialog that the user cannot cancel. onCreate sets a
 * transparent window and reads an SVG path from a string resource. It then builds a FillableLoader
 * inside the rl_loading_anim RelativeLayout that first strokes the path and then fills it with a
 * wave clip. The loader field ends up pointing at this built loader, which is reset and then
 * started 100 ms later; whoever shows the dialog has to dismiss it.
 */
package wedding.card.maker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.jorgecastillo.FillableLoader;
import com.github.jorgecastillo.FillableLoaderBuilder;
import com.github.jorgecastillo.clippingtransforms.ClippingTransform;
import com.github.jorgecastillo.clippingtransforms.WavesClippingTransform;
import com.github.jorgecastillo.listener.OnStateChangeListener;

import common.kit.utils.DensityUtils;

import thank.you.greetings.R;

public class LoadingAnimDialog extends AlertDialog {
    public FillableLoader loader;
    public LoadingAnimDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading_anim);


        final View view = findViewById(R.id.rl_loading_anim);
        // With cancel off, neither the back button nor an outside tap closes the dialog; only
        // dismiss() does.
        setCancelable(false);
        // A transparent window background leaves only the layout's own views visible around the
        // animation.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String svgPath = getContext().getString(R.string.svg_path_loading);

        // The loader is given a square size of 480, and dpToPx turns that value into pixels for
        // this context.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(getContext(),480f),DensityUtils.dpToPx(getContext(),480f));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // These margins are raw pixels, not converted the way the 480 size is.
        params.setMargins(20, 20, 20, 20);

        loader = findViewById(R.id.fillableLoader);

        loader.setSvgPath(getContext().getString(R.string.svg_path_loading));

        // The cast needs rl_loading_anim to be a RelativeLayout, matching the
        // RelativeLayout.LayoutParams built above; any other type throws ClassCastException.
        ViewGroup group = (RelativeLayout) view;
        int strokeColor = getContext().getColor(R.color.cpDBlue);
        int fillColor = getContext().getColor(R.color.cpDGreen);
        ClippingTransform clippingTransform = new WavesClippingTransform();
        Resources resources = group.getContext().getResources();
        // -1 falls back to the loader's default colors
        int finalStrokeColor = strokeColor == -1 ? resources.getColor(R.color.strokeColor) : strokeColor;
        int finalFillColor = fillColor == -1 ? resources.getColor(R.color.fillColor) : fillColor;
        if (svgPath == null) {
            throw new IllegalArgumentException("You must provide " + "an svg path" + " in order to draw the view properly.");
        }
        // Here the loader field is replaced by the builder's new view, added to the group with the
        // params above. The SVG is treated as 120 by 120 units, its outline is drawn in 100 ms and
        // the fill takes 3000 ms.
        loader = new FillableLoaderBuilder()
                .parentView(group)
                .layoutParams(params)
                .svgPath(svgPath)
                .strokeColor(finalStrokeColor)
                .fillColor(finalFillColor)
                .strokeWidth(2)
                .originalDimensions(120, 120)
                .strokeDrawingDuration(100)
                .fillDuration(3000)
                .clippingTransform(clippingTransform)
                .build();
        // The loader is reset before starting, and start is posted to run 100 ms later instead of
        // being called during onCreate.
        loader.reset();
        loader.postInvalidateOnAnimation();
        loader.postDelayed(new Runnable() {
            @Override
            public void run() {
                loader.start();
            }
        }, 100);

        // The listener ignores every state, so nothing happens when the animation finishes; the
        // dialog stays until dismissed.
        loader.setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(int state) {
            }
        });
    }
}
