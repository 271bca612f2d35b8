/*
 * Handles a tap on a category tile. It passes the name at the holder's current position to
 * onFrameCategorySelected, then dismisses the adapter's dialog, in that order.
 */
package adapter;

import android.view.View;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryClickListener(CategoryAdapter adapter, CategoryAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if(adapter.listener!=null){
            adapter.listener.onFrameCategorySelected(adapter.categories.get(holder.getAdapterPosition()));
            adapter.dialog.dismiss();
        }
    }
}
