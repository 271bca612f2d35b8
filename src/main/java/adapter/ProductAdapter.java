/*
 * Lists store products, each with a Glide-loaded image and a name. Tapping a row opens the product
 * link, and the share icon sends the link as text. The constructor creates one FirebaseAnalytics
 * instance, which the link listener uses for click logging.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import app.invitation.model.Product;
import thank.you.greetings.R;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder>  {
    public Context context;
    public List<Product> products;
    public FirebaseAnalytics analytics;

    public ProductAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.store_product_item,parent,false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        Glide.with(context).load("https://"+products.get(position).imageUrl).into(holder.image);
        holder.nameText.setText(products.get(position).name);
        // Both listeners capture the position passed to this bind as a plain int, so they are
        // replaced on every rebind of the row.
        holder.itemView.setOnClickListener(new ProductLinkClickListener(this, position));
        holder.shareButton.setOnClickListener(new ProductShareClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, shareButton;
        public TextView nameText;

        public ProductViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.store_product_item_img);
            nameText = itemView.findViewById(R.id.store_product_item_txt);
            shareButton = itemView.findViewById(R.id.product_share);
        }
    }
}
