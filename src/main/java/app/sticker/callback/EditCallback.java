package app.sticker.callback;

import java.util.HashMap;
import java.util.List;

import app.invitation.model.TemplateItem;

/**
 * Edit lifecycle: start, finish, and save with all items and new path.
 */
public interface EditCallback {
    void onStart();

    void onFinish();

    void onSave(HashMap<String, List<TemplateItem>> allItems, String newPath);

}
