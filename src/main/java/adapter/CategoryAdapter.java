/*
 * Shows category names as coloured tiles inside an AlertDialog. Through CategoryClickListener, a
 * tap reports the name to the hosting context via TextCallback and closes the dialog. The
 * constructor throws ClassCastException unless the context implements TextCallback, so listener is
 * set whenever construction succeeds. Tile colours cycle through StoragePaths.colorPalette by
 * position.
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

import app.sticker.callback.TextCallback;
import app.resources.StoragePaths;
import thank.you.greetings.R;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public ArrayList<String>categories;
    public Context context;
    public TextCallback listener;
    /**
     * CategoryClickListener dismisses this after a selection, so it must be the dialog that hosts
     * this list.
     */
    public AlertDialog dialog;

    public CategoryAdapter(Context context, ArrayList<String> categories, AlertDialog dialog) {
        this.categories = categories;
        this.context = context;
        this.dialog = dialog;
        if(context instanceof TextCallback){
            listener = (TextCallback)context;
        }else {
            throw new ClassCastException("Implement interface");
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sticker_category_item2,parent,false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.titleText.setText(categories.get(holder.getAdapterPosition()));
        // The palette holds colour resource IDs and is indexed by position modulo its length, so
        // colours repeat: with five entries, position 7 takes entry 2.
        holder.rootLayout.setBackgroundColor(context.getResources().getColor(StoragePaths.colorPalette[holder.getAdapterPosition() % StoragePaths.colorPalette.length]));
        holder.itemView.setOnClickListener(new CategoryClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder{
        public TextView titleText;
        public ConstraintLayout rootLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_sticker_category_item);
            titleText = itemView.findViewById(R.id.txt_sc_item);
        }
    }
}
