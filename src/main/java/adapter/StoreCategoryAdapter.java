/*
 * Shows store categories as rows that each contain an image and a name. Each Category's value is
 * given to Glide as the image source, and its key is shown as the text. Tapping a row creates a
 * StoreCategoryClickListener, which opens the detail screen for that category. That listener casts
 * the LayerMarker passed in here to StoreActivity, so this listener must be a StoreActivity or
 * taps throw ClassCastException.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.sticker.callback.LayerMarker;
import app.invitation.model.Category;

import thank.you.greetings.R;

public class StoreCategoryAdapter extends RecyclerView.Adapter {

    public ArrayList<Category> categories;
    public Context context;
    /**
     * Read only by StoreCategoryClickListener, which needs it to be the StoreActivity hosting this
     * list.
     */
    public LayerMarker listener;

    public StoreCategoryAdapter(Context context, ArrayList<Category> categories, LayerMarker listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final StoreCategoryViewHolder viewHolder = (StoreCategoryViewHolder) holder;

        // value is whatever source Glide accepts, such as a URL or path string; key is the visible
        // label.
        Glide.with(context).load(categories.get(position).value).into(viewHolder.image);
        viewHolder.name.setText(categories.get(position).key);

        // The listener reads categories at this position when tapped.
        viewHolder.itemView.setOnClickListener(new StoreCategoryClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.store_category_item, parent, false);
        return new StoreCategoryViewHolder(view);
    }

    public class StoreCategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView name;

        public StoreCategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.store_category_item_image);
            name = itemView.findViewById(R.id.store_category_item_name);

        }
    }
}
