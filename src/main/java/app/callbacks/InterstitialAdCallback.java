package app.callbacks;

import android.view.View;
import android.widget.Toast;

public class InterstitialAdCallback extends c.d.b.b.a.k_2 {

    public final AdLoadCallback parent;
    public InterstitialAdCallback(AdLoadCallback parent){
        this.parent = parent;
    }

    @Override
    public void a() {
        parent.activity.rewardedAd = null;
    }

    @Override
    public void b(c.d.b.b.a.a_2 error) {
        Toast.makeText(parent.activity,"Watermark Removed",Toast.LENGTH_SHORT).show();
        parent.activity.watermarkView.setVisibility(View.GONE);
    }

    @Override
    public void c() {
        //no implementation
    }
}
