/*
 * One overlay of a GreetingsTemplate, holding every value as the string read from or written to
 * JSON. Which fields are filled depends on type: text overlays use the style fields, while frames
 * and stickers use uri and opacity, and frames also use frameColorFilter. Unused fields stay as
 * empty strings after parsing.
 */
package app.invitation.model;

import java.io.Serializable;

public class StickerInfo implements Serializable {

    public String type;
    public String uri;

    /**
     * There are nine values in the order of the JSON keys "0" to "8"; InvitationModel reads
     * indices 2 and 5 as the translation.
     */
    public float[] matrix;

    /**
     * Code elsewhere compares this string with "true".
     */
    public String flipped;

    public String opacity;
    public String frameColorFilter;


    public String color;
    public String font;
    public String bold;
    public String italic;
    public String underline;
    public String strikeThrough;
    public String fillStroke;
    public String neonEnabled;
    public String neonColor;
    public String neonRadius;
    public String text;
    public String textSize;

    public StickerInfo() {

    }

    /**
     * The argument order differs from the field order, with text third and opacity,
     * frameColorFilter and textSize last; the matrix array is stored as passed.
     */
    public StickerInfo(String type, String uri, String text, float[] matrix, String flipped,
                       String color, String font, String bold, String italic, String underline,
                       String strikeThrough, String fillStroke, String neonEnabled, String neonColor, String neonRadius,
                       String opacity, String frameColorFilter, String textSize) {
        this.type = type;
        this.uri = uri;
        this.text = text;
        this.matrix = matrix;
        this.flipped = flipped;

        this.color = color;
        this.font = font;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        this.strikeThrough = strikeThrough;
        this.neonEnabled = neonEnabled;
        this.neonColor = neonColor;
        this.neonRadius = neonRadius;
        this.fillStroke = fillStroke;
        this.opacity = opacity;
        this.frameColorFilter = frameColorFilter;


        this.textSize = textSize;

    }

    @Override
    public String toString() {
        // Shows only type, uri and text.
        return "type = "+type+" uri = "+uri+" text = "+text;
    }





}
