/*
 * Receives product lists grouped by key, first when loaded and later when updated.
 */
package app.sticker.callback;

import java.util.HashMap;
import java.util.List;

import app.invitation.model.Product;

public interface ChangeCallback {
    void onGroupsLoaded(HashMap<String, List<Product>> productGroups);

    void onGroupsUpdated(HashMap<String, List<Product>> productGroups);

}
