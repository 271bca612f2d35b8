/*
 * Opens the tapped card through CardAdapter.openCard, reading the holder's adapter position at
 * click time so the item currently in that row is used.
 */
package adapter;

import android.view.View;

public class CardImageClickListener implements View.OnClickListener{
    public final CardAdapter adapter;
    public final CardAdapter.CardViewHolder holder;

    public CardImageClickListener(CardAdapter adapter, CardAdapter.CardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CardAdapter.openCard(adapter, holder.getAdapterPosition());
    }
}
