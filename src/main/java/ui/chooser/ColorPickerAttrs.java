/*
 * Holds five attribute resource ids in one constant int array.
 */
package ui.chooser;

/**
 * Styleable attribute resource ids.
 */
public final class ColorPickerAttrs {
    
    public static final int[] attrs = new int[]{
            2130969291, 2130969292, 2130969293,
            2130969408, 2130969410,
    };
}
