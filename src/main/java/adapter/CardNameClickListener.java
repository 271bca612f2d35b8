/*
 * Tap handler for the name text: it passes the holder's position at click time to
 * CardAdapter.openCard, so it behaves exactly like taps on the image or the row.
 */
package adapter;

import android.view.View;

public class CardNameClickListener implements View.OnClickListener{
    public final CardAdapter adapter;
    public final CardAdapter.CardViewHolder holder;

    public CardNameClickListener(CardAdapter adapter, CardAdapter.CardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CardAdapter.openCard(adapter, holder.getAdapterPosition());
    }
}
