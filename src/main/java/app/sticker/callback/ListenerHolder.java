package app.sticker.callback;

/**
 * Holds one listener; the listener cannot be replaced after construction.
 */
public class ListenerHolder extends b.v.b.n.d_2 {

    public final Callback listener;

    public ListenerHolder(Callback listener) {
        this.listener = listener;
    }

    public interface Callback {
    }

}
