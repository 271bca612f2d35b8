/*
 * Wraps one chooser row view and looks up its R.id.title text view once, so binding can restyle it
 * without searching again.
 */
package ui.chooser;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import thank.you.greetings.R;

/**
 * View holder for a single chooser item title.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    
    public ItemViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.title);
    }
}
