package app.sticker.callback;

import java.util.ArrayList;
import java.util.HashMap;

import app.invitation.model.Category;

/**
 * Callback for a load that either delivers logos by category and categories or reports failure.
 */
public interface LoadCallback {
    void onLoaded(HashMap<String, String> logosByCategory, ArrayList<Category> categories);

    void onLoadError();
}
