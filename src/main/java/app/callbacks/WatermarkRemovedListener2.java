package app.callbacks;

import android.view.View;
import android.widget.Toast;

import wedding.card.maker.activity.GreetingsMakerActivity2;

/**
 * Hides the watermark once the reward callback fires.
 */
public class WatermarkRemovedListener2 implements c.d.b.b.a.o {
    private final GreetingsMakerActivity2 activity;

    public WatermarkRemovedListener2(GreetingsMakerActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.d.b.b.a.e0.a_2 item) {
        activity.watermarkView.setVisibility(View.GONE);
        Toast.makeText(activity,"Watermark Removed",Toast.LENGTH_SHORT).show();
    }
}
