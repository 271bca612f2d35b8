/*
 * Groups three fixed int arrays of five, three and five entries, each written in ascending order.
 * Only the array references are final, so the contents stay ascending only while no caller writes
 * into them.
 */
package app.resources2;

/**
 * Sorted arrays of attribute resource ids.
 */
public final class ResourceIds {
    
    public static final int[] styleIdsA = new int[] {
            2130969054,
            2130969055,
            2130969437,
            2130969525,
            2130969549
    };
    
    public static final int[] styleIdsB = new int[] {
            2130968808,
            2130969304,
            2130969409
    };
    
    public static final int[] styleIdsC = new int[] {
            2130968675,
            2130968676,
            2130968699,
            2130969429,
            2130969432
    };
}
