/*
 * A movable text sticker that draws its text with a centered, auto-sizing AppCompatTextView inside
 * the StickerView2 base. The constructor copies every property from a StickerComponent through the
 * setters. Each setter stores its value in a field and applies it to the text view, its paint or
 * its typeface, so the fields mirror what is shown. Flipping mirrors only the inner text view
 * around the Y axis. getDrawable renders the current text with the view's paint into a bitmap
 * sized to that text.
 */
package app.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import app.resources.FontTable;

public class TextSticker2 extends StickerView2 {

    public AppCompatTextView textView;

    public String text;
    public String font;
    public int neonColor;
    public int neonRadius;
    public int textColor;
    public boolean stroked;
    public boolean neon;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean strikeThrough;

    public TextSticker2(Context context, StickerComponent component) {
        super(context, 1);

        textView = new AppCompatTextView(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            textView.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        } else {
            textView.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }

        setX(component.posX);
        setY(component.posY);
        setWidth(component.width);
        setHeight(component.height);
        setType(component.type);
        setTextColor(component.color);
        // setFont runs while italic is still false; setItalic later rebuilds the typeface from the
        // same font with the italic style.
        setFont(component.font);
        // Neon color and radius are stored while neon is still false, so their shadow calls use
        // radius 0; setNeon then turns the glow on with the stored values.
        setNeonColor(component.neonColor);
        setNeonRadius(component.neonRadius);
        setAlpha(component.opacity);
        setRotation(component.rotate);
        setText(component.text);
        // setFlipped compares against isFlipped from the base class, so a flipped component
        // triggers exactly one flip here.
        setFlipped(component.isFlipped);
        setBold(component.isBold);
        setItalic(component.isItalic);
        setUnderline(component.isUnderline);
        setStrikeThrough(component.isStrikeThrough);
        setNeon(component.isNeon);
        setStroked(component.isStroked);
        this.invalidate();

        // Filling the sticker lets uniform auto-size fit the text to the sticker's width and
        // height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        // View.TEXT_ALIGNMENT_CENTER together with Gravity.CENTER centers the text in both
        // directions.
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        this.addView(textView);
    }

    @Override
    public void flip() {
        // Toggles between 0 and -180 degrees; any other starting rotation goes to -180.
        float flip = textView.getRotationY() == -180.0f ? 0.0f : -180.0f;
        textView.setRotationY(flip);
        textView.invalidate();
        this.requestLayout();
    }

    @Override
    public Bitmap getDrawable() {
        TextPaint textPaint = textView.getPaint();
        String text = this.text == null ? "" : this.text;
        float baseline = -textPaint.ascent(); // ascent() is negative
        // Width is the measured text width rounded to the nearest pixel and at least 1; height is
        // ascent plus descent, rounded the same way. For example, a width of 120.4 gives 120 px,
        // and empty text gives width 1.
        Bitmap image = Bitmap.createBitmap(Math.max(1, (int) (textPaint.measureText(text) + 0.5f)), (int) (baseline + textPaint.descent() + 0.5f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // Drawing at y = baseline puts the top of the tallest glyphs at row 0. Because only the
        // text view's paint is used, paint settings such as fake bold, stroke style, underline and
        // shadow carry over into the bitmap.
        canvas.drawText(text, 0, baseline, textPaint);
        return image;
    }

    public String getFont() {
        return font;
    }

    public int getNeonColor() {
        return neonColor;
    }

    public int getNeonRadius() {
        return neonRadius;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
        // Bold is fake bold on the paint, so it combines with whichever typeface style setFont or
        // setItalic chose.
        textView.getPaint().setFakeBoldText(bold);
        textView.invalidate();
    }

    @Override
    public void setFlipped(boolean flipped) {
        // flip only toggles, so it runs only when the requested state differs; calling
        // setFlipped(true) twice flips once.
        if (isFlipped != flipped)
            flip();
        isFlipped = flipped;
    }

    public void setFont(String font) {
        this.font = font;
        Typeface typeface = ResourcesCompat.getFont(getContext(), FontTable.getFontId(font));
        // Bold is drawn by fake-bold on the paint instead of the typeface.
        textView.setTypeface(Typeface.create(typeface, italic ? Typeface.ITALIC : Typeface.NORMAL));
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
        // Rebuilds the typeface from the font resource on every call, so turning italic off
        // returns to the normal face of the same font.
        Typeface typeface = ResourcesCompat.getFont(getContext(), FontTable.getFontId(font));
        textView.setTypeface(Typeface.create(typeface, italic ? Typeface.ITALIC : Typeface.NORMAL));
    }

    public void setNeon(boolean neon) {
        this.neon = neon;
        // A shadow radius of 0 removes the shadow, which turns the glow off. All three neon
        // setters apply the same shadow from the current fields. For example, neon on with radius
        // 10 gives a 10 px glow in neonColor with no offset.
        textView.getPaint().setShadowLayer(neon ? neonRadius : 0, 0, 0, neonColor);
        textView.invalidate();
    }

    public void setNeonColor(int neonColor) {
        this.neonColor = neonColor;
        textView.getPaint().setShadowLayer(neon ? neonRadius : 0, 0, 0, neonColor);
        textView.invalidate();
    }

    public void setNeonRadius(int neonRadius) {
        this.neonRadius = neonRadius;
        textView.getPaint().setShadowLayer(neon ? neonRadius : 0, 0, 0, neonColor);
        textView.invalidate();
    }

    @Override
    public void setStickerCallback(StickerCallback stickerCallback) {
        callback = stickerCallback;
    }

    public void setStrikeThrough(boolean strikeThrough) {
        this.strikeThrough = strikeThrough;
        textView.getPaint().setStrikeThruText(strikeThrough);
        textView.invalidate();
    }

    public void setStroked(boolean stroked) {
        this.stroked = stroked;
        // STROKE draws only the glyph outlines with the paint's current stroke width; FILL
        // restores solid text.
        textView.getPaint().setStyle(stroked ? Paint.Style.STROKE : Paint.Style.FILL);
        textView.invalidate();
    }

    public void setText(String text) {
        this.text = text;
        textView.setText(text);
        // Invalidates the sticker itself as well; the text view updates its own display through
        // setText.
        this.invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textView.setTextColor(textColor);
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
        textView.getPaint().setUnderlineText(underline);
        textView.invalidate();
    }
}
