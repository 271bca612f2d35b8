/*
 * Lists sticker category names, one colored row each, and reports the tapped name to the host
 * activity. The Context must implement NameCallback; otherwise the constructor throws
 * ClassCastException, so listener is non-null after construction. Row backgrounds cycle through
 * StoragePaths.colorPalette by position. Each row gets a StickerCategoryClickListener, which
 * passes the row's name to listener and then dismisses the AlertDialog supplied here.
 */
package adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.sticker.callback.NameCallback;
import app.resources.StoragePaths;

import thank.you.greetings.R;

public class StickerCategoryAdapter extends RecyclerView.Adapter {

    public ArrayList<String> categories;
    /**
     * Dismissed by the click listener after a category is chosen, so it must be non-null when rows
     * are tapped.
     */
    public AlertDialog dialog;
    public Context context;
    public NameCallback listener;

    public StickerCategoryAdapter(Context context, ArrayList<String> categories, AlertDialog dialog) {
        this.categories = categories;
        this.context = context;
        this.dialog = dialog;

        // Casting the Context is the only way listener is set; there is no setter.
        if (context instanceof NameCallback) {
            listener = (NameCallback) context;
        } else {
            throw new ClassCastException("Implement interface");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerCategoryViewHolder itemHolder = (StickerCategoryViewHolder) holder;
        itemHolder.title.setText(categories.get(position));

        // The color resource id is chosen by position modulo palette length; a 5-entry palette
        // gives position 12 the index 2.
        itemHolder.container.setBackgroundColor(context.getResources().getColor(StoragePaths.colorPalette[position % StoragePaths.colorPalette.length]));
        // Each tap is resolved through categories at this position when the click happens.
        itemHolder.itemView.setOnClickListener(new StickerCategoryClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sticker_category_item2, parent, false);
        return new StickerCategoryViewHolder(view);
    }

    public class StickerCategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ConstraintLayout container;

        public StickerCategoryViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.rl_sticker_category_item);
            title = view.findViewById(R.id.txt_sc_item);
        }
    }
}
