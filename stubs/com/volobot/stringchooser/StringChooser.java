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
    public List<String> S0 = new ArrayList<>();
    public StringChooserCallback T0;
    public int U0 = Color.BLACK;
    public int V0;
    public int W0 = Color.GRAY;
    public int X0;
    /** index in strings of the selected row (1 = the first string once the blanks are in) */
    public int Y0 = 1;
    /** height of each blank end row: (viewHeight - itemHeight) / 2 */
    public float Z0;
    /** the same, as the offset of the selected row from the top */
    public float e1;
    /** vertical scroll since setup */
    public float a1;
    public int b1;
    /** height of a string row */
    public float c1;
    public float d1 = 0.5f;
    public ChooserAdapter f1;

    public StringChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        V0 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics());
        X0 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    /** The strings to choose from; the list is taken as is (the adapter adds the blank end rows to it). */
    public void setStrings(List<String> strings) {
        this.S0 = strings;
        f1 = null;
        Y0 = 1;
        getViewTreeObserver().addOnPreDrawListener(new ChooserPreDrawListener(this));
        requestLayout();
        invalidate();
    }

    public void setStringChooserCallback(StringChooserCallback callback) {
        this.T0 = callback;
    }

    /** The string on the selected row (the first string until the wheel is turned); null when there are none. */
    public String getSelectedString() {
        if (S0 == null) {
            return null;
        }
        int first = f1 == null ? 0 : 1;
        int last = f1 == null ? S0.size() - 1 : S0.size() - 2;
        if (last < first) {
            return null;
        }
        int index = (f1 == null ? Y0 - 1 : Y0);
        return S0.get(Math.max(first, Math.min(last, index)));
    }
}
