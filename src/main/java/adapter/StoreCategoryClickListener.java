/*
 * On tap, it opens InsideStoreCategoryActivity for the Category at the stored position, passing
 * the whole Category as the "category" extra. Before starting the activity, it logs an analytics
 * event named "event_store_category_selected" with the category key under "store_category".
 */
package adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.invitation.model.Category;
import wedding.card.maker.activity.InsideStoreCategoryActivity;
import wedding.card.maker.activity.StoreActivity;

public class StoreCategoryClickListener implements View.OnClickListener {

    public final StoreCategoryAdapter adapter;
    public final int position;

    public StoreCategoryClickListener(StoreCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Category category = adapter.categories.get(position);

        // adapter.listener must be a StoreActivity, since any other LayerMarker throws
        // ClassCastException here.
        StoreActivity storeActivity = (StoreActivity) adapter.listener;

        Intent intent = new Intent(storeActivity, InsideStoreCategoryActivity.class);
        intent.putExtra("category", category);

        Bundle bundle = new Bundle();
        bundle.putString("store_category", category.key);

        // The event is logged before startActivity, so it is recorded even if launching the screen
        // fails.
        storeActivity.analytics.logEvent("event_store_category_selected", bundle);
        storeActivity.startActivity(intent);
    }
}
