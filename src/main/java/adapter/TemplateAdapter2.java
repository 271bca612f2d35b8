/*
 * Shows template category names as coloured text tiles. Tapping a tile hands its bind-time
 * position to TemplateCategoryClickListener, which requires listener to be a
 * TemplatesCategoryFragment. TemplateListener declares no methods and only gives the listener its
 * type.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.resources.StoragePaths;
import thank.you.greetings.R;

public class TemplateAdapter2 extends RecyclerView.Adapter<TemplateAdapter2.TemplateViewHolder> {
    public Context context;
    public ArrayList<String> items;
    /**
     * Cast to TemplatesCategoryFragment on every click, so any other implementation fails with
     * ClassCastException.
     */
    public TemplateListener listener;

    public TemplateAdapter2(Context context, ArrayList<String> items, TemplateListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public interface TemplateListener{

    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_templates_item,parent,false);
        return new TemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        holder.textView.setText(items.get(position));
        // Palette entries are applied as background resources, chosen by position modulo palette
        // length, so colours repeat in order: with four entries, position 9 uses entry 1.
        holder.textView.setBackgroundResource(StoragePaths.colorPalette[position % StoragePaths.colorPalette.length]);
        holder.textView.setOnClickListener(new TemplateCategoryClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TemplateViewHolder extends RecyclerView.ViewHolder{
        public TextView textView;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.templates_item_text);
        }
    }
}
