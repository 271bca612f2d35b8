/*
 * ArrayAdapter that shows each FontItem as the same sample line rendered in that font, loading the
 * Typeface from the item's fontId font resource. The entry whose fontId equals selectedFontId is
 * drawn in blue and every other entry in black.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.invitation.model.FontItem;

import thank.you.greetings.R;

public class FontAdapter extends ArrayAdapter<FontItem> {

    public FontItem[] fonts;
    public Context context;
    public int selectedFontId;


    public FontAdapter(Context context, int resource, FontItem[] fonts, int selectedFontId) {
        super(context, resource);
        this.fonts = fonts;
        this.context = context;
        this.selectedFontId = selectedFontId;

        // The superclass is built without the array, so addAll fills its internal list, which
        // drives getCount; getView reads the fonts array by the same position, so both must hold
        // the same items in the same order.
        addAll(fonts);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh row is inflated on every call, and the view passed in for reuse is replaced
        // rather than recycled.
        view = LayoutInflater.from(context).inflate(R.layout.layout_font_item, parent, false);
        TextView txtFont = view.findViewById(R.id.txt_font);
        txtFont.setText("Tap Here to add Font");
        // ResourcesCompat.getFont resolves the font resource id into a Typeface for this row.
        Typeface typeface = ResourcesCompat.getFont(context, fonts[position].fontId);
        txtFont.setTypeface(typeface);

        // selectedFontId is compared with the font resource id, not the list position, so it must
        // hold a resource id.
        String color = (selectedFontId == fonts[position].fontId) ? "#0000ff" : "#000000";
        txtFont.setTextColor(Color.parseColor(color));

        return view;
    }

}
