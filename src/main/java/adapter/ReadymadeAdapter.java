package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import c.b.a.b_2;

import thank.you.greetings.R;

import app.invitation.core.model.TemplateItem;

/**
 * Grid of template thumbnails; tapping either the image or the whole row reports the same
 * TemplateItem.
 */
public class ReadymadeAdapter extends RecyclerView.e_2<ReadymadeAdapter.ReadymadeViewHolder> {
    public Context context;
    public ArrayList<TemplateItem> items;
    public ReadymadeListener listener;

    public ReadymadeAdapter(Context context, ArrayList<TemplateItem> items, ReadymadeListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ReadymadeViewHolder g(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_readymade, parent, false);
        return new ReadymadeViewHolder(view);
    }

    @Override
    public void e(ReadymadeViewHolder holder, int position) {
        // Loads the thumbnail resized to 300 by 433 into the row image.
        b_2.d(context).o(items.get(position).thumbnail).h(300, 433).u(holder.image);
        // Image and row both get handlers, so a tap on the image still selects even if it consumes
        // the touch.
        holder.image.setOnClickListener(new ReadymadeImageClickListener(this, position));
        holder.a.setOnClickListener(new ReadymadeItemClickListener(this, position));
    }

    @Override
    public int a() {
        return items.size();
    }

    public interface ReadymadeListener{
        void onReadymadeSelected(TemplateItem item);
    }

    public class ReadymadeViewHolder extends RecyclerView.b0{
        public ImageView image;

        public ReadymadeViewHolder(View view){
            super(view);
            image = view.findViewById(R.id.ready_made_item_img);
        }
    }
}
