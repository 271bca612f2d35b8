package ui.chooser;

import android.os.Handler;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.volobot.stringchooser.StringChooser;

import wedding.card.maker.activity.LanguageSelectionActivity;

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
            chooser.b1 = chooser.getMeasuredHeight();
            chooser.c1 = chooser.V0 + 60;
            // These give the end rows' height, which centres one row. For a height of 600 and V0
            // of 40, c1 is 100 (the adapter's middle-row height) and each end row is 250.
            chooser.Z0 = chooser.e1 = (chooser.b1 - chooser.c1) / 2.0f;
            // a1 holds the total vertical scroll since this reset.
            chooser.a1 = 0;
            LinearLayoutManager layoutMgr = new LinearLayoutManager(chooser.getContext());
            layoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
            chooser.setLayoutManager(layoutMgr);

            chooser.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    chooser.a1 += dy;
                    float itemHeight = chooser.c1;
                    // e1 equals Z0, so this reduces to round(a1 / c1) + 1. The +1 skips the empty
                    // leading entry: a1 = 0 gives 1, and a1 = 100 gives 2.
                    chooser.Y0 = Math.round((chooser.e1 + chooser.a1 - chooser.Z0) / itemHeight) + 1;
                    // f1 stays null until it is assigned below, so early scroll callbacks do
                    // nothing.
                    if (chooser.f1 != null) {
                        if (chooser.f1.selectedIndex != chooser.Y0) {
                            chooser.f1.selectedIndex = chooser.Y0;
                            // The refresh is posted, not called, because RecyclerView rejects
                            // change notifications made while it is scrolling.
                            Handler handler = new Handler();
                            handler.post(new ItemRefreshRunnable(chooser.f1));
                        }
                        if (null != chooser.T0) {
                            // Looks up the selected item and the language screen's listener.
                            String data = chooser.S0.get(chooser.Y0);
                            StringChooser.StringChooserCallback listener = chooser.T0;
                            listener.onStringPickerValueChange(data, chooser.Y0);
                        }
                    }
                }
            });
            // The adapter adds entries to S0 itself, so S0 indexes match adapter positions.
            chooser.f1 = new ChooserAdapter(chooser.S0, (int) chooser.Z0, chooser.U0, chooser.V0,
                    chooser.W0, chooser.X0, chooser.d1);
            chooser.setAdapter(chooser.f1);

            return true;
        }
    }
