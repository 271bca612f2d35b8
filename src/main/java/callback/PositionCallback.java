package callback;

public interface PositionCallback {
    /**
     * Reports a selected index.
     */
    void onPositionSelected(int idx);
}
