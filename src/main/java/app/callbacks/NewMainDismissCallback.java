package app.callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class NewMainDismissCallback extends FullScreenContentCallback {

    public final NewMainLoadCallback owner;
    public NewMainDismissCallback(NewMainLoadCallback owner ) {this.owner = owner;}

    @Override
    public void onAdShowedFullScreenContent() {
        owner.activity.interstitialAd = null;
    }

    /**
     * Both dismissal and a failure to show, the latter with an error, show the template categories.
     */
    @Override
    public void onAdDismissedFullScreenContent() { owner.activity.showTemplateCategories();}

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) { owner.activity.showTemplateCategories(); }
}
