package ui.chooser;

import android.os.Handler;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.volobot.stringchooser.StringChooser;

/**
 * Sets up the chooser's layout, scroll tracking and adapter once it has been measured.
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
            // These give the end rows' height, which centres one row. For a height of 600 and a
            // selected text size of 40, itemHeight is 100 (the adapter's middle-row height) and
            // each end row is 250.
            chooser.startPadding = chooser.endPadding = (chooser.viewHeight - chooser.itemHeight) / 2.0f;
            // scrollOffset holds the total vertical scroll since this reset.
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
                    // endPadding equals startPadding, so this reduces to
                    // round(scrollOffset / itemHeight) + 1. The +1 skips the empty leading entry:
                    // 0 gives 1, and 100 gives 2.
                    chooser.selectedIndex = Math.round((chooser.endPadding + chooser.scrollOffset - chooser.startPadding) / itemHeight) + 1;
                    // adapter stays null until it is assigned below, so early scroll callbacks do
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
                            // Reports the selected item to the chooser's callback.
                            String data = chooser.strings.get(chooser.selectedIndex);
                            StringChooser.StringChooserCallback listener = chooser.callback;
                            listener.onStringPickerValueChange(data, chooser.selectedIndex);
                        }
                    }
                }
            });
            // The adapter adds entries to strings itself, so its indexes match adapter positions.
            chooser.adapter = new ChooserAdapter(chooser.strings, (int) chooser.startPadding,
                    chooser.selectedColor, chooser.selectedTextSize, chooser.normalColor,
                    chooser.normalTextSize, chooser.normalAlpha);
            chooser.setAdapter(chooser.adapter);

            return true;
        }
    }
