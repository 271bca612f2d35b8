package app.invitation.ui;

import android.content.DialogInterface;

import adapter.FontAdapter;
import app.invitation.maker.model.FontItem;

public class FontChoiceListener implements DialogInterface.OnClickListener {
    public final FormatTextFragment fragment;
    public final FontAdapter adapter;

    public FontChoiceListener(FormatTextFragment fragment, FontAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row index in the adapter.
        FontItem item = adapter.getItem(which);
        // This stores the font name in fragment.text, the same field the edit dialog prefills
        // from.
        fragment.text = item.name;
        fragment.listener.onFontSelected(item);
    }
}
