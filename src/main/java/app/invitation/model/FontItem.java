package app.invitation.model;

/**
 * Pairs a label with an index; toString returns only the label.
 */
public class FontItem {

    public int index;
    public String label;

    public FontItem(String label, int index) {
        this.index = index;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }



}
