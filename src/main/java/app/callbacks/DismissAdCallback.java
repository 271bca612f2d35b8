package app.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import wedding.card.maker.activity.GreetingsMakerActivity2;

public class DismissAdCallback extends FullScreenContentCallback {

    public final LoadAdCallback owner;
    public DismissAdCallback(LoadAdCallback owner ) {this.owner = owner;}

    @Override
    public void onAdShowedFullScreenContent() {
        owner.activity.interstitialAd = null;
    }

    /**
     * Dismissal and failure to show both open the completion screen, so the flow continues on either path.
     */
    @Override
    public void onAdDismissedFullScreenContent() {GreetingsMakerActivity2.startDesignComplete(owner.activity);}

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {GreetingsMakerActivity2.startDesignComplete(owner.activity);}
}
