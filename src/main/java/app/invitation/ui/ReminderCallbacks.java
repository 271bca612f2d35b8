package app.invitation.ui;

import adapter.CardAdapter;

/**
 * Callbacks for actions taken on a card
 */
public class ReminderCallbacks implements CardAdapter.CardActionListener {
    /**
     * The saved-designs fragment, whose cards, context and refresh the alarm dialogs use.
     */
    public final SavedDesignFragment owner;

    public ReminderCallbacks(SavedDesignFragment savedDesignFragment) {
        owner = savedDesignFragment;
    }

}
