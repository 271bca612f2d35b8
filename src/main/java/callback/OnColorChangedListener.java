package callback;

/**
 * LineColorPicker passes the colour value itself, not the index of the cell.
 */
public interface OnColorChangedListener {
    /**
     * Reports the selected colour.
     */
    void onColorChanged(int color);
}
