/*
 * Shows ready-made templates in a RecyclerView. Each row inflates layout_readymade and Glide loads
 * the item's remoteUri into its image. Clicks on either the image or the whole row go through two
 * small listener classes, which hand the TemplateItem at that row back to the ReadymadeListener.
 * The adapter keeps the caller's list reference, so the caller must notify it after changing the
 * items.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

import thank.you.greetings.R;

import app.invitation.model.TemplateItem;

public class ReadymadeAdapter extends RecyclerView.Adapter<ReadymadeAdapter.ReadymadeViewHolder> {
    public Context context;
    /**
     * The click listeners read items and listener through this adapter at click time, so replacing
     * either field affects rows that are already bound.
     */
    public ArrayList<TemplateItem> items;
    public ReadymadeListener listener;

    public ReadymadeAdapter(Context context, ArrayList<TemplateItem> items, ReadymadeListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ReadymadeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_readymade, parent, false);
        return new ReadymadeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReadymadeViewHolder holder, int position) {
        // override asks Glide for a 300 by 433 pixel image instead of the view's own size. Both
        // listeners keep this bind-time position, so rows must be rebound after inserts or
        // removals for a click to pick the matching item.
        Glide.with(context).load(items.get(position).remoteUri).override(300, 433).into(holder.image);
        holder.image.setOnClickListener(new ReadymadeImageClickListener(this, position));
        holder.itemView.setOnClickListener(new ReadymadeItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the chosen template. It may be null, and then clicks do nothing.
     */
    public interface ReadymadeListener{
        void onReadymadeSelected(TemplateItem item);
    }

    public class ReadymadeViewHolder extends RecyclerView.ViewHolder{
        public ImageView image;

        public ReadymadeViewHolder(View view){
            super(view);
            image = view.findViewById(R.id.ready_made_item_img);
        }
    }
}
