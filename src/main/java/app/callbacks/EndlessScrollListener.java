/*
 * Watches scrolling of the store category grid and asks the activity for another page once the
 * last item comes into view. It writes visible, total and first-visible counts into shared fields
 * on the activity and relies on the activity's isLoading flag to stop repeated requests.
 */
package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import wedding.card.maker.activity.InsideStoreCategoryActivity;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final InsideStoreCategoryActivity activity;

    public EndlessScrollListener(InsideStoreCategoryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        @SuppressWarnings("ConstantConditions")
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        activity.visibleItemCount = layoutManager.getChildCount();
        activity.totalItemCount = layoutManager.getItemCount();

        // Only the first span's first visible position is used: with 10 children shown from
        // position 30 of 40 items, 10 + 30 >= 40 calls loadMore.
        int[] positions  = layoutManager.findFirstVisibleItemPositions(null);

        if (positions.length > 0)
            activity.pastVisibleItems = positions[0];

        // load the next page once the end of the list is reached
        if (!activity.isLoading && ((activity.visibleItemCount+activity.pastVisibleItems) >= activity.totalItemCount)) {
            activity.loadMore();
        }
    }
}
