/*
 * On tap, sends the category name at the stored position to the adapter's listener and then
 * dismisses the adapter's dialog; if the listener is null, both steps are skipped.
 */
package adapter;

import android.view.View;

public class StickerCategoryClickListener implements View.OnClickListener {

    public final int position;
    public final StickerCategoryAdapter adapter;

    public StickerCategoryClickListener(StickerCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onStickerCategorySelected(adapter.categories.get(position));
            adapter.dialog.dismiss();
        }
    }
}
