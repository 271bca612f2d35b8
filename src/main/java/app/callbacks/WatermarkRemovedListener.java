package app.callbacks;

import android.view.View;
import android.widget.Toast;

import wedding.card.maker.activity.GreetingsMakerActivity;

public class WatermarkRemovedListener implements c.d.b.b.a.o{
    public final GreetingsMakerActivity activity;
    public WatermarkRemovedListener(GreetingsMakerActivity activity){
        this.activity = activity;
    }
    @Override
    public void a(c.d.b.b.a.e0.a_2 rewardItem) {
        activity.watermarkView.setVisibility(View.GONE);
        Toast.makeText(activity, "Watermark Removed", Toast.LENGTH_SHORT).show();
    }
}
