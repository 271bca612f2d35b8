package app.flow;

/**
 * Demand accumulates: each request(n) adds to what is still outstanding.
 */
public interface Subscription {

    /**
     * Adds the given number {@code n} of items to the current
     * demand for this subscription.
     *
     * @param n the increment of demand
     */
    void request(long n);

    /**
     * Causes the subscriber to stop receiving messages.
     */
    void cancel();
}
