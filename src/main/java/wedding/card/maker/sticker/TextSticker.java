/*
 * Draws a text sticker. resizeText copies the style fields into the shared TextPaint and lays the
 * text out in one StaticLayout as wide as its widest line. It then sets the sticker's size to that
 * layout plus padding. draw paints the optional background drawable over the whole padded box and
 * centres the layout inside it, all under the sticker's matrix. The setters and toggles only store
 * values, so a change reaches draw, getWidth and getHeight only after resizeText runs.
 * setTextColor is the one exception: it also updates the paint at once.
 */
package wedding.card.maker.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text on the canvas, drawn over its background drawable. Its size follows the text: call
 * resizeText() after changing the text or its style.
 */
public class TextSticker extends Sticker {

    public final Context context;
    public String text = "";
    public int textColor = Color.BLACK;
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public String fontName;
    public Typeface typeface = Typeface.DEFAULT;
    /**
     * In this class these flags are read only by resizeText, which turns them into typeface style,
     * paint decorations, stroke and shadow.
     */
    public boolean bold, italic, underline, strikeThrough, stroke, textShadow;
    /**
     * Also added to the padding while the shadow is on; a radius below 1 is raised to 1 for the
     * shadow layer but is added to the padding as it stands.
     */
    public int shadowRadius = 10;
    public int shadowColor = Color.BLACK;
    /**
     * In pixels; it sets both the paint size and the padding in resizeText.
     */
    public float textSize;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public Drawable drawable;

    /**
     * Together with width and height, set only by resizeText; the constructor calls it, so these
     * are filled before draw or a size query.
     */
    private StaticLayout layout;
    private int width;
    private int height;

    public TextSticker(Context context, String source) {
        this(context, source, "");
    }

    public TextSticker(Context context, String source, String text) {
        this.context = context;
        this.source = source;
        this.text = text;
        this.overlayType = "overlay_type_text";
        // The default is 32dp in pixels: at xhdpi, with density 2.0, this gives 64 px.
        this.textSize = 32 * context.getResources().getDisplayMetrics().density;
        // Builds the layout and size now, since draw reads layout without a null check.
        resizeText();
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setTypeface(Typeface typeface, String fontName) {
        // A null typeface falls back to DEFAULT, so Typeface.create in resizeText always has a
        // base to derive the style from.
        this.typeface = typeface != null ? typeface : Typeface.DEFAULT;
        this.fontName = fontName;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        // The paint takes the colour at once; resizeText sets it again from textColor, so both
        // stay in step.
        textPaint.setColor(color);
    }

    public void setTextSize(float px) {
        // Stored only; the paint and the sticker's size change when resizeText runs.
        this.textSize = px;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public void setStrikeThrough(boolean strikeThrough) {
        this.strikeThrough = strikeThrough;
    }

    public void setStroke(boolean stroke) {
        this.stroke = stroke;
    }

    public void setShadowEnabled(boolean textShadow) {
        this.textShadow = textShadow;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void toggleBold() {
        bold = !bold;
    }

    public void toggleItalic() {
        italic = !italic;
    }

    public void toggleUnderline() {
        underline = !underline;
    }

    public void toggleStrikeThrough() {
        strikeThrough = !strikeThrough;
    }

    public void toggleStroke() {
        stroke = !stroke;
    }

    /** Applies the style to the paint and measures the text again; the sticker takes the text's size. */
    public void resizeText() {
        // Combines the flags: both set gives BOLD | ITALIC, which is BOLD_ITALIC; neither gives 0,
        // the normal style.
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        textPaint.setTypeface(Typeface.create(typeface, style));
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setUnderlineText(underline);
        textPaint.setStrikeThruText(strikeThrough);
        textPaint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);
        // The outline grows with the text: 64 px text gives a 3.2 px stroke, and text under 20 px
        // keeps the 1 px floor.
        textPaint.setStrokeWidth(stroke ? Math.max(1f, textSize / 20f) : 0f);
        if (textShadow) {
            // A zero offset spreads the shadow evenly around the glyphs.
            textPaint.setShadowLayer(Math.max(1, shadowRadius), 0, 0, shadowColor);
        } else {
            textPaint.clearShadowLayer();
        }
        // A null text is measured and laid out as an empty string.
        String content = text == null ? "" : text;
        // Rounding up keeps the last glyph from wrapping onto a new line; an empty text measures 0
        // and is raised to 1 so the layout gets a positive width.
        int textWidth = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(content, textPaint)));
        // The layout is exactly as wide as the text, so alignment only moves lines shorter than
        // the widest one; a null alignment falls back to centre.
        layout = StaticLayout.Builder.obtain(content, 0, content.length(), textPaint, textWidth)
                .setAlignment(alignment != null ? alignment : Layout.Alignment.ALIGN_CENTER)
                .build();
        // Padding is a quarter of the text size plus the shadow radius when the shadow is on. For
        // example, 64 px text with radius 10 gives 16 + 10 = 26, so the box is 52 px wider and
        // taller than the layout.
        int padding = (int) (textSize / 4) + (textShadow ? shadowRadius : 0);
        width = textWidth + 2 * padding;
        height = layout.getHeight() + 2 * padding;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Everything after this is drawn in the sticker's own coordinates from 0,0; restore at the
        // end undoes both the matrix and the translate.
        canvas.concat(matrix);
        if (drawable != null) {
            // The background is stretched over the full padded box, not just the text.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        // Centres the layout in the box; the offsets equal the padding, for example (textWidth +
        // 52 - textWidth) / 2 = 26.
        canvas.translate((width - layout.getWidth()) / 2f, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
