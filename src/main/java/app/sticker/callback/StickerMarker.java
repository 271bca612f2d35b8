/*
 * Empty marker interface; implementers take on no methods from it.
 */
package app.sticker.callback;

public interface StickerMarker {
}
