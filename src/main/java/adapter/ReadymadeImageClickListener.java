/*
 * Handles a click on a ready-made image: if the owning adapter has a listener, it passes it the
 * template at the position captured when the row was bound.
 */
package adapter;

import android.view.View;

public class ReadymadeImageClickListener implements View.OnClickListener {

    public final ReadymadeAdapter owner;
    public final int position;

    public ReadymadeImageClickListener(ReadymadeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onReadymadeSelected(owner.items.get(position));
        }
    }

}
