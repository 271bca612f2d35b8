package ui.chooser;

import android.os.Handler;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.volobot.stringchooser.StringChooser;

import wedding.card.maker.activity.LanguageSelectionActivity;

/**
 * Sets up the chooser's layout, scroll tracking and adapter once it has been measured.
 * (Comments use the chooser's former field names: S0 strings, T0 callback, V0 selectedTextSize, Y0 selectedIndex,
 * Z0/e1 startPadding/endPadding, a1 scrollOffset, b1 viewHeight, c1 itemHeight, f1 adapter.)
 */
    public class ChooserPreDrawListener implements ViewTreeObserver.OnPreDrawListener{
        public final StringChooser chooser;

        public ChooserPreDrawListener(StringChooser chooser) {
            this.chooser = chooser;
        }

        @Override
        public boolean onPreDraw() {
            // Removed first so the setup runs once, after the first measure.
            chooser.getViewTreeObserver().removeOnPreDrawListener(this);
            chooser.viewHeight = chooser.getMeasuredHeight();
            chooser.itemHeight = chooser.selectedTextSize + 60;
            // These give the end rows' height, which centres one row. For a height of 600 and V0
            // of 40, c1 is 100 (the adapter's middle-row height) and each end row is 250.
            chooser.startPadding = chooser.endPadding = (chooser.viewHeight - chooser.itemHeight) / 2.0f;
            // a1 holds the total vertical scroll since this reset.
            chooser.scrollOffset = 0;
            LinearLayoutManager layoutMgr = new LinearLayoutManager(chooser.getContext());
            layoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
            chooser.setLayoutManager(layoutMgr);

            chooser.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    chooser.scrollOffset += dy;
                    float itemHeight = chooser.itemHeight;
                    // e1 equals Z0, so this reduces to round(a1 / c1) + 1. The +1 skips the empty
                    // leading entry: a1 = 0 gives 1, and a1 = 100 gives 2.
                    chooser.selectedIndex = Math.round((chooser.endPadding + chooser.scrollOffset - chooser.startPadding) / itemHeight) + 1;
                    // f1 stays null until it is assigned below, so early scroll callbacks do
                    // nothing.
                    if (chooser.adapter != null) {
                        if (chooser.adapter.selectedIndex != chooser.selectedIndex) {
                            chooser.adapter.selectedIndex = chooser.selectedIndex;
                            // The refresh is posted, not called, because RecyclerView rejects
                            // change notifications made while it is scrolling.
                            Handler handler = new Handler();
                            handler.post(new ItemRefreshRunnable(chooser.adapter));
                        }
                        if (null != chooser.callback) {
                            // Looks up the selected item and the language screen's listener.
                            String data = chooser.strings.get(chooser.selectedIndex);
                            StringChooser.StringChooserCallback listener = chooser.callback;
                            listener.onStringPickerValueChange(data, chooser.selectedIndex);
                        }
                    }
                }
            });
            // The adapter adds entries to S0 itself, so S0 indexes match adapter positions.
            chooser.adapter = new ChooserAdapter(chooser.strings, (int) chooser.startPadding,
                    chooser.selectedColor, chooser.selectedTextSize, chooser.normalColor,
                    chooser.normalTextSize, chooser.normalAlpha);
            chooser.setAdapter(chooser.adapter);

            return true;
        }
    }
