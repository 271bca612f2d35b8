package app.invitation.model;

/**
 * Pairs a label with a font resource id; toString returns only the label.
 */
public class FontItem {

    public int fontId;
    public String label;

    public FontItem(String label, int fontId) {
        this.fontId = fontId;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }



}
