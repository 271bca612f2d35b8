package wedding.card.maker.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * App-open ad of the home screen and the editor: each one built loads an app-open ad and shows it
 * over its activity as soon as it has loaded; when no ad loads nothing is shown.
 */
public class AppOpenManager {
    public final Activity activity;

    public AppOpenManager(Activity activity) {
        this.activity = activity;
        // Only a successful load is handled; if loading fails, nothing happens. Every instance
        // requests and shows its own ad.
        AppOpenAd.load(activity, "YOUR_APP_OPEN_AD_UNIT_ID", new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Shown over the activity given to the constructor.
                ad.show(AppOpenManager.this.activity);
            }
        });
    }
}
