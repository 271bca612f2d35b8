/*
 * Serializable record of one sticker's saved state, with each field mapped to a JSON key by Gson's
 * SerializedName. The sticker views' constructors apply the geometry and appearance fields: posX
 * and posY through setX and setY, width and height as layout sizes, opacity as alpha, and rotate
 * as rotation in degrees. Text, font and style fields sit in the same record as the image fields.
 * The views here read only the shared fields plus stickerUri and, for the framed view, frameColor.
 */
package app.sticker.view;

import com.google.gson.annotations.SerializedName;

public class StickerComponent {
    @SerializedName("x")
    public float posX;
    @SerializedName("y")
    public float posY;
    /**
     * Cast to int when the views apply it as their layout width; height below works the same way.
     */
    @SerializedName("width")
    public float width;
    @SerializedName("height")
    public float height;
    @SerializedName("type")
    public int type;
    @SerializedName("isFlipped")
    public boolean isFlipped;
    /**
     * Passed to View.setAlpha, so 0 is fully transparent and 1 is fully opaque.
     */
    @SerializedName("opacity")

    public float opacity;
    @SerializedName("rotate")
    public float rotate;

    @SerializedName("text")
    public String text;
    @SerializedName("color")
    public int color;
    @SerializedName("font")
    public String font;
    @SerializedName("isBold")
    public boolean isBold;
    @SerializedName("isItalic")
    public boolean isItalic;
    @SerializedName("isUnderline")
    public boolean isUnderline;
    @SerializedName("isStrikeThrough")
    public boolean isStrikeThrough;
    @SerializedName("isNeon")
    public boolean isNeon;
    @SerializedName("isStroked")
    public boolean isStroked;
    @SerializedName("neonColor")
    public int neonColor;
    @SerializedName("neonRadius")
    public int neonRadius;
    /**
     * Stored under the key sticker_uri in JSON; the views load it with Glide and also read it as a
     * local file path.
     */
    @SerializedName("sticker_uri")
    public String stickerUri;
    /**
     * Tint color that FramedStickerView gives to ImageView.setColorFilter.
     */
    @SerializedName("frameColor")
    public int frameColor;

    /**
     * Arguments follow the field order, with frameColor last.
     */
    public StickerComponent(float posX, float posY, float width, float height, int type,
                            boolean isFlipped, float opacity, float rotate, String text,
                            int color, String font, boolean isBold, boolean isItalic,
                            boolean isUnderline, boolean isStrikeThrough, boolean isNeon,
                            boolean isStroked, int neonColor, int neonRadius, String stickerUri,
                            int frameColor) {
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.type = type;
        this.isFlipped = isFlipped;
        this.opacity = opacity;
        this.rotate = rotate;
        this.text = text;
        this.color = color;
        this.font = font;
        this.isBold = isBold;
        this.isItalic = isItalic;
        this.isUnderline = isUnderline;
        this.isStrikeThrough = isStrikeThrough;
        this.isNeon = isNeon;
        this.isStroked = isStroked;
        this.neonColor = neonColor;
        this.neonRadius = neonRadius;
        this.stickerUri = stickerUri;
        this.frameColor = frameColor;
    }

    /**
     * Lists every field except frameColor, under the label ComponentInfo.
     */
    @Override
    public String toString() {
        return "ComponentInfo{" +
                "x=" + posX +
                ", y=" + posY +
                ", width=" + width +
                ", height=" + height +
                ", type=" + type +
                ", isFlipped=" + isFlipped +
                ", opacity=" + opacity +
                ", rotate=" + rotate +
                ", text='" + text + '\'' +
                ", color=" + color +
                ", font='" + font + '\'' +
                ", isBold=" + isBold +
                ", isItalic=" + isItalic +
                ", isUnderline=" + isUnderline +
                ", isStrikeThrough=" + isStrikeThrough +
                ", isNeon=" + isNeon +
                ", isStroked=" + isStroked +
                ", neonColor=" + neonColor +
                ", neonRadius=" + neonRadius +
                ", sticker_uri='" + stickerUri + '\'' +
                '}';
    }
}
