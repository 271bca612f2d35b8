/*
 * Tap handler for a whole card row. Like the name and image handlers, it passes the holder's
 * current adapter position to CardAdapter.openCard.
 */
package adapter;

import android.view.View;

public class CardRootClickListener implements View.OnClickListener{
    public final CardAdapter adapter;
    public final CardAdapter.CardViewHolder holder;

    public CardRootClickListener(CardAdapter adapter, CardAdapter.CardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CardAdapter.openCard(adapter, holder.getAdapterPosition());
    }
}
