/*
 * Logs a product click to analytics with an empty parameter bundle, then opens the product's link
 * in whatever app handles ACTION_VIEW.
 */
package adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class ProductLinkClickListener implements View.OnClickListener{
    public final ProductAdapter adapter;
    public final int position;

    public ProductLinkClickListener(ProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        adapter.analytics.logEvent("event_product_clicked",bundle);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.products.get(position).link));
        // Android requires NEW_TASK when startActivity is called from a context that is not an
        // Activity, which the adapter's context may be.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
