/*
 * Shares a product as plain text: the body is a fixed sentence followed by the product link, sent
 * with a fixed subject.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import thank.you.greetings.R;

public class ProductShareClickListener implements View.OnClickListener{
    public final ProductAdapter adapter;
    public final int position;

    public ProductShareClickListener(ProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intentShare = new Intent(Intent.ACTION_SEND);
        String shareBody = "I Found this awesome product "+adapter.products.get(position).link;
        intentShare.setType("text/plain");
        intentShare.putExtra(Intent.EXTRA_SUBJECT,
                "Product Recommendation");
        intentShare.putExtra(Intent.EXTRA_TEXT, shareBody);
        // Wrapping the intent in createChooser makes the system show an app picker titled with
        // R.string.share every time, instead of using a default handler.
        adapter.context.startActivity(Intent.createChooser(intentShare, adapter.context.getString(R.string.share)));
    }
}
