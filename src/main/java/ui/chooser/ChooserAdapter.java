/*
 * Backs a vertical string chooser list. The constructor pads the given list with an empty string
 * at each end. End rows render at itemHeight and middle rows at selectedTextSize + 60 pixels.
 * Binding styles the row whose position equals selectedIndex with the selected size, color and
 * full opacity, and every other row with the normal size, color and normalAlpha. To move the
 * highlight, callers change selectedIndex and then refresh the adapter.
 */
package ui.chooser;

import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import thank.you.greetings.R;

/**
 * Adapter for the chooser's items; the list gets an empty entry added at each end.
 */
public class ChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "ChooserAdapter";
    /**
     * -1 matches no position, so no row is highlighted until this is set.
     */
    public int selectedIndex = -1;
    public int itemHeight;
    public List<String> items;
    public int selectedColor;
    public int selectedTextSize;
    public int normalColor;
    public int normalTextSize;
    public float normalAlpha;
    
    /**
     * items is changed in place, so it must be a mutable list, and the caller sees the added
     * entries; ["A","B"] becomes ["","A","B",""].
     */
    public ChooserAdapter(List<String> items, int itemHeight, int selectedColor,
                         int selectedTextSize, int normalColor, int normalTextSize, float normalAlpha) {
        this.items = items;
        this.items.add(0, "");
        this.items.add("");
        this.selectedColor = selectedColor;
        this.selectedTextSize = selectedTextSize;
        this.itemHeight = itemHeight;
        this.normalColor = normalColor;
        this.normalTextSize = normalTextSize;
        this.normalAlpha = normalAlpha;
        Log.d(TAG, "const " + selectedTextSize);
    }
    
    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the two padding entries and type 2 the real items; with four entries,
        // positions 0 and 3 are type 1.
        if (position == 0 || position == getItemCount() - 1) return 1;
        return 2;
    }
    
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell;
        if (2 == viewType) {
            cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_18, parent, false);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) cell.getLayoutParams();
            // Middle rows are 60 px taller than the selected text size, matching the listener's
            // rowHeight. End rows take itemHeight instead.
            lp.height = selectedTextSize + 60;
            Log.d(TAG, "height" + selectedTextSize);
        } else {
            cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_18, parent, false);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) cell.getLayoutParams();
            // End rows take itemHeight exactly as the caller gave it.
            lp.height = itemHeight;
        }
        // Setting the edited params back makes the view request a new layout with the changed
        // height.
        cell.setLayoutParams(cell.getLayoutParams());
        return new ItemViewHolder(cell);
        
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "height" + selectedTextSize);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.titleView.setText(items.get(position));
            if (position == selectedIndex) {
                // Sizes are applied as raw pixels, not scaled units.
                itemViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                itemViewHolder.titleView.setTextColor(selectedColor);
                itemViewHolder.titleView.setAlpha(1.0f);
            } else {
                itemViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                itemViewHolder.titleView.setTextColor(normalColor);
                itemViewHolder.titleView.setAlpha(normalAlpha);
            }
        }
    }
}
