/*
 * Binds ContextAction records into RecyclerView rows built from layout_event_item, showing each
 * label, only the hour and minute of its timestamp, and a delete icon. Divider and icon colors
 * cycle by position through the two StoragePaths palettes, at the same index for both. Each delete
 * icon gets an EventDeleteClickListener, which looks the item up again by position and forwards it
 * to deleteListener. That field is set by the host after construction, and while it is null, taps
 * on the icon have no effect.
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

public class EventAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Kept by reference, so edits made by the owner of this list are the ones the adapter displays
     * and counts.
     */
    public ArrayList<ContextAction> items;
    public OnDeleteListener deleteListener;

    public EventAdapter(Context context, ArrayList<ContextAction> items) {
        this.context = context;
        this.items = items;

    }

    public interface OnDeleteListener {
        void onDeleteClick(ContextAction action);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventViewHolder vh = (EventViewHolder) holder;
        vh.title.setText(items.get(position).label);
        // Index is position modulo palette length; for example, a 4-entry palette gives position 6
        // the index 2.
        vh.divider.setBackgroundColor(context.getResources().getColor(StoragePaths.colorPalette[position % StoragePaths.colorPalette.length]));
        vh.deleteButton.setColorFilter(context.getResources().getColor(StoragePaths.darkColorPalette[position % StoragePaths.darkColorPalette.length]));

        // No date part is included; a time of 9:05 renders as "9H 5M" because neither field is
        // zero-padded.
        SimpleDateFormat format = new SimpleDateFormat("H'H' m'M'");
        Date date = new Date();
        // Long.parseLong requires datetimestamp to be a numeric epoch-millisecond string and
        // throws NumberFormatException otherwise.
        date.setTime(Long.parseLong(items.get(position).datetimestamp));

        vh.timeText.setText(format.format(date));
        vh.deleteButton.setOnClickListener(new EventDeleteClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_event_item, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class EventViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public View divider;
        public ImageView deleteButton;
        public TextView timeText;

        public EventViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_event_item);
            divider = view.findViewById(R.id.view_event_item);
            deleteButton = view.findViewById(R.id.img_delete_event_item);
            timeText = view.findViewById(R.id.txt_time_event_item);
        }
    }
}
