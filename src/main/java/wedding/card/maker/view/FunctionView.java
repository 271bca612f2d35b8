/*
 * A compound widget that inflates an icon-and-label layout into a vertical LinearLayout and styles
 * it from XML attributes. Its helpers then set the icon bitmap, the label text and a highlight
 * tint. Both constructors go through applyAttributes, which binds image and label, so every
 * accessor relies on it having run first.
 */
package wedding.card.maker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import thank.you.greetings.R;

public class FunctionView extends LinearLayout {

    public ImageView image;

    public TextView label;

    public FunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public FunctionView(Context context) {
        super(context);
        applyAttributes(null);
    }

    /**
     * Only reads the styled attributes when attrs is non-null; a view built with the
     * single-argument constructor still inflates and binds its children, with no icon or label.
     */
    public final void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            inflate(getContext(), R.layout.function_view, this);
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.FunctionView);
            String labelText = attributes.getString(R.styleable.FunctionView_functionLabelText);
            // Falls back to the stock done icon and a black tint when the XML leaves them out.
            int iconId = attributes.getResourceId(R.styleable.FunctionView_functionIcon, R.drawable.ic_done_black_24dp);
            int iconTint = attributes.getColor(R.styleable.FunctionView_functionIconTint, Color.BLACK);
            int labelColor = attributes.getColor(R.styleable.FunctionView_functionLabelTextColor, Color.BLACK);
            // The label is shown by default; false sets GONE, so the label takes no space in the
            // vertical stack.
            boolean labelVisible = attributes.getBoolean(R.styleable.FunctionView_functionLabelEnabled, true);
            // All values are read before recycling, since the TypedArray must not be used after it
            // is returned.
            attributes.recycle();

            setOrientation(LinearLayout.VERTICAL);
            image = findViewById(R.id.fv_img);
            label = findViewById(R.id.fv_txt);

            if (labelVisible)
                label.setVisibility(VISIBLE);
            else
                label.setVisibility(GONE);

            image.setImageResource(iconId);
            // The tint is a color filter on the icon, and setHighlighted later replaces it.
            image.setColorFilter(iconTint);
            label.setText(labelText);
            label.setTextColor(labelColor);
        } else {
            inflate(getContext(), R.layout.function_view, this);
            setOrientation(LinearLayout.VERTICAL);
            image = findViewById(R.id.fv_img);
            label = findViewById(R.id.fv_txt);
        }
    }

    public ImageView getSource() {
        return this.image;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.image.setImageBitmap(bitmap);
    }

    public void setText(String text) {
        this.label.setText(text);
    }

    public String getText() {
        return this.label.getText().toString();
    }

    public void setHighlighted(boolean isHighlighted) {
        // Turning the highlight off sets black, not the functionIconTint read from XML, so a
        // custom tint is lost after the first call.
        this.image.setColorFilter(isHighlighted ? getResources().getColor(R.color.darkblue) : Color.BLACK);
    }
}
