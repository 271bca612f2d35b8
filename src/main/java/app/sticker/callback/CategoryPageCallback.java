package app.sticker.callback;

import java.util.HashMap;
import java.util.List;

import app.invitation.model.TemplateItem;

/**
 * Page events of a category load: exhausted, failed, and a page loaded with all items by category.
 */
public interface CategoryPageCallback {
    void onCategoryExhausted();

    void onLoadFailed();

    /**
     * The whole map comes each time; category names the entry that was just loaded.
     */
    void onPageLoaded(HashMap<String, List<TemplateItem>> itemsByCategory, String category);

}
