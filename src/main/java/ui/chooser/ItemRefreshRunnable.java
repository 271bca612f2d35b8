package ui.chooser;

/**
 * Notifies the adapter's observers that its data changed.
 */
public class ItemRefreshRunnable implements Runnable {
    public final ChooserAdapter adapter;

    public ItemRefreshRunnable(ChooserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Runs from a posted message, after the scroll callback has returned.
        adapter.notifyDataSetChanged();
    }
}
