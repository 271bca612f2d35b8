package app.sticker.view;

/**
 * Marker interface with no methods; used only as a type tag.
 */
public interface ViewMarker {
}
