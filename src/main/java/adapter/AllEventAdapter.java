/*
 * Binds a list of ContextAction records into RecyclerView rows that show each label, its timestamp
 * as day, month, year, hour and minute, and a delete icon. The divider and icon of each row take
 * colors from StoragePaths.colorPalette and darkColorPalette at the same index, cycling by
 * position. Each delete icon gets an AllEventDeleteClickListener, which reads the row's item back
 * from items and hands it to deleteListener. The host assigns deleteListener on the public field
 * after construction, and until it does, taps on the icon do nothing.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.invitation.model.ContextAction;
import app.resources.StoragePaths;

import thank.you.greetings.R;

public class AllEventAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Held by reference, so changes the caller makes to this list are what getItemCount and
     * onBindViewHolder read.
     */
    public ArrayList<ContextAction> items;
    public OnDeleteListener deleteListener;

    public AllEventAdapter(Context context, ArrayList<ContextAction> items) {
        this.context = context;
        this.items = items;

    }

    public interface OnDeleteListener {
        void onDeleteClick(ContextAction action);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AllEventViewHolder vh = (AllEventViewHolder) holder;
        vh.title.setText(items.get(position).label);
        // Both palettes hold color resource ids indexed by position modulo their length; with a
        // palette of 5 entries, position 7 uses index 2.
        vh.divider.setBackgroundColor(context.getResources().getColor(StoragePaths.colorPalette[position % StoragePaths.colorPalette.length]));
        vh.deleteButton.setColorFilter(context.getResources().getColor(StoragePaths.darkColorPalette[position % StoragePaths.darkColorPalette.length]));

        // Hours print in 24-hour form without padding, so 14:07 ends the text as "14H 7M" after
        // the date part.
        SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy H'H' m'M'");
        Date date = new Date();
        // datetimestamp must be a decimal string of epoch milliseconds, because Long.parseLong
        // throws NumberFormatException on anything else, including null or an empty string.
        date.setTime(Long.parseLong(items.get(position).datetimestamp));

        vh.timeText.setText(format.format(date));
        // The listener keeps the position bound here and looks items up at that index only when
        // tapped.
        vh.deleteButton.setOnClickListener(new AllEventDeleteClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_all_event_item, parent, false);
        return new AllEventViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AllEventViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public View divider;
        public ImageView deleteButton;
        public TextView timeText;

        public AllEventViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_event_item);
            divider = view.findViewById(R.id.view_event_item);
            deleteButton = view.findViewById(R.id.img_delete_event_item);
            timeText = view.findViewById(R.id.txt_time_event_item);
        }
    }
}
