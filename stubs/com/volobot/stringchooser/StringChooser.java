// Stand-in for the StringChooser library (com.volobot.stringchooser): a vertical wheel of strings (a
// RecyclerView). Its inside is the tree's ui/chooser classes: ChooserPreDrawListener sets it up once
// measured (row heights, scroll tracking, ChooserAdapter with a blank row at each end) and keeps
// selectedIndex on the row under the centre; a LinearSnapHelper settles rows there.
// Public fields are that inside's shared state.
package com.volobot.stringchooser;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ui.chooser.ChooserAdapter;
import ui.chooser.ChooserPreDrawListener;

public class StringChooser extends RecyclerView {
    public interface StringChooserCallback {
        void onStringPickerValueChange(String value, int position);
    }

    /** the strings; once the adapter is made it holds a blank entry at each end */
    public List<String> strings = new ArrayList<>();
    public StringChooserCallback callback;
    public int selectedColor = Color.BLACK;
    public int selectedTextSize;
    public int normalColor = Color.GRAY;
    public int normalTextSize;
    /** index in strings of the selected row (1 = the first string once the blanks are in) */
    public int selectedIndex = 1;
    /** height of each blank end row: (viewHeight - rowHeight) / 2 */
    public float endRowHeight;
    /** the same, as the offset of the selected row from the top */
    public float selectedRowTop;
    /** vertical scroll since setup */
    public float scrolledY;
    public int viewHeight;
    /** height of a string row */
    public float rowHeight;
    public float normalAlpha = 0.5f;
    public ChooserAdapter chooserAdapter;

    public StringChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics());
        normalTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    /** The strings to choose from; the list is taken as is (the adapter adds the blank end rows to it). */
    public void setStrings(List<String> strings) {
        this.strings = strings;
        chooserAdapter = null;
        selectedIndex = 1;
        getViewTreeObserver().addOnPreDrawListener(new ChooserPreDrawListener(this));
        requestLayout();
        invalidate();
    }

    public void setStringChooserCallback(StringChooserCallback callback) {
        this.callback = callback;
    }

    /** The string on the selected row (the first string until the wheel is turned); null when there are none. */
    public String getSelectedString() {
        if (strings == null) {
            return null;
        }
        int first = chooserAdapter == null ? 0 : 1;
        int last = chooserAdapter == null ? strings.size() - 1 : strings.size() - 2;
        if (last < first) {
            return null;
        }
        int index = (chooserAdapter == null ? selectedIndex - 1 : selectedIndex);
        return strings.get(Math.max(first, Math.min(last, index)));
    }
}
