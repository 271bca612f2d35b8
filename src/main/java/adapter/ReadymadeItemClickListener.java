/*
 * Handles a click on a whole ready-made row the same way as the image handler, passing the owner's
 * item at the bound position when a listener is set.
 */
package adapter;

import android.view.View;

public class ReadymadeItemClickListener implements View.OnClickListener {

    public final ReadymadeAdapter owner;
    public final int position;

    public ReadymadeItemClickListener(ReadymadeAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onReadymadeSelected(owner.items.get(position));
        }
    }

}
