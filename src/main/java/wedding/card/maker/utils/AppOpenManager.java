package wedding.card.maker.utils;

import android.app.Activity;

/**
 * App-open ad holder built by the home screen and the editor. No app-open ad unit is configured,
 * so it loads and shows nothing; building it again is harmless.
 */
public class AppOpenManager {
    public final Activity activity;

    public AppOpenManager(Activity activity) {
        this.activity = activity;
    }
}
