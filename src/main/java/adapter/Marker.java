package adapter;

/**
 * Declares no methods.
 */
public interface Marker {
}
