/*
 * Handles a tap on a row of the font dialog. The tapped position indexes the adapter to get the
 * FontItem, its label is stored as fontName, and the item is reported to the host.
 */
package app.invitation.ui;

import android.content.DialogInterface;

import adapter.FontAdapter;
import app.invitation.model.FontItem;

public class FontChoiceListener implements DialogInterface.OnClickListener {
    public final FormatTextFragment fragment;
    public final FontAdapter adapter;

    public FontChoiceListener(FormatTextFragment fragment, FontAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FontItem item = adapter.getItem(which);
        // The chosen font becomes the fragment's current font; the text is left alone.
        fragment.fontName = item.label;
        fragment.listener.onFontSelected(item);
    }
}
