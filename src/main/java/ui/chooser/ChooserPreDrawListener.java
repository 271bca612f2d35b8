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
            chooser.rowHeight = chooser.selectedTextSize + 60;
            // These give the end rows' height, which centres one row. For a height of 600 and
            // selectedTextSize of 40, rowHeight is 100 (the adapter's middle-row height) and each
            // end row is 250.
            chooser.endRowHeight = chooser.selectedRowTop = (chooser.viewHeight - chooser.rowHeight) / 2.0f;
            // scrolledY holds the total vertical scroll since this reset.
            chooser.scrolledY = 0;
            LinearLayoutManager layoutMgr = new LinearLayoutManager(chooser.getContext());
            layoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
            chooser.setLayoutManager(layoutMgr);

            chooser.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    chooser.scrolledY += dy;
                    // selectedRowTop equals endRowHeight, so this reduces to
                    // round(scrolledY / rowHeight) + 1. The +1 skips the empty leading entry:
                    // scrolledY = 0 gives 1, and scrolledY = 100 gives 2.
                    chooser.selectedIndex = Math.round((chooser.selectedRowTop + chooser.scrolledY
                            - chooser.endRowHeight) / chooser.rowHeight) + 1;
                    // chooserAdapter stays null until it is assigned below, so early scroll
                    // callbacks do nothing.
                    if (chooser.chooserAdapter != null) {
                        if (chooser.chooserAdapter.selectedIndex != chooser.selectedIndex) {
                            chooser.chooserAdapter.selectedIndex = chooser.selectedIndex;
                            // The refresh is posted, not called, because RecyclerView rejects
                            // change notifications made while it is scrolling.
                            new Handler().post(new ItemRefreshRunnable(chooser.chooserAdapter));
                        }
                        if (null != chooser.callback) {
                            // Passes the selected item to the language screen's listener.
                            chooser.callback.onStringPickerValueChange(
                                    chooser.strings.get(chooser.selectedIndex), chooser.selectedIndex);
                        }
                    }
                }
            });
            // The adapter adds entries to strings itself, so its indexes match adapter positions.
            chooser.chooserAdapter = new ChooserAdapter(chooser.strings, (int) chooser.endRowHeight,
                    chooser.selectedColor, chooser.selectedTextSize,
                    chooser.normalColor, chooser.normalTextSize, chooser.normalAlpha);
            chooser.setAdapter(chooser.chooserAdapter);

            return true;
        }
    }
