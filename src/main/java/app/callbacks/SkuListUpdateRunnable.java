/*
 * Posted with a SKU details result, it stores the list on the premium activity, reached through
 * owner.outer.outer. Only when the list has exactly three entries does it pick out the monthly,
 * yearly and lifetime items by product id, save their SkuDetails and prices, and write the three
 * price labels. A list of any other size is stored but leaves the prices and labels unchanged.
 */
package app.callbacks;

import java.util.List;

import wedding.card.maker.activity.PremiumActivity;

public class SkuListUpdateRunnable implements Runnable{
    public final PremiumActivity.BillingStateListener.SkuQuery.SkuDetailsListener owner;
    /**
     * This is a raw List; its entries are read as SkuDetails through the activity's skus field.
     */
    public final List skus;

    public SkuListUpdateRunnable(PremiumActivity.BillingStateListener.SkuQuery.SkuDetailsListener owner, List skus) {
        this.owner = owner;
        this.skus = skus;
    }

    @Override
    public void run() {
        owner.outer.outer.activity.skus = skus;
        // Each product is found by checking index 0, then index 1, and otherwise taking index 2
        // without checking it.
        if (owner.outer.outer.activity.skus.size() == 3){
            // The currency code comes from the first entry and is used for all three labels.
            owner.outer.outer.activity.priceCurrencyCode = owner.outer.outer.activity.skus.get(0).getPriceCurrencyCode();

            // Example: with skus ordered yearly, lifetime, monthly, neither index 0 nor index 1 is
            // monthly, so index 2 supplies the monthly price.
            owner.outer.outer.activity.monthlyPrice =
                    (owner.outer.outer.activity.skus.get(0).getSku().equals("product_premium_monthly") ? owner.outer.outer.activity.skus.get(0) :
                            owner.outer.outer.activity.skus.get(1).getSku().equals("product_premium_monthly") ? owner.outer.outer.activity.skus.get(1) : owner.outer.outer.activity.skus.get(2)).getPrice();

            owner.outer.outer.activity.lifetimePrice =
                    (owner.outer.outer.activity.skus.get(0).getSku().equals("product_premium_lifetime") ? owner.outer.outer.activity.skus.get(0) :
                            owner.outer.outer.activity.skus.get(1).getSku().equals("product_premium_lifetime") ? owner.outer.outer.activity.skus.get(1) : owner.outer.outer.activity.skus.get(2)).getPrice();

            owner.outer.outer.activity.monthlySku = (owner.outer.outer.activity.skus.get(0).getSku().equals("product_premium_monthly") ? owner.outer.outer.activity.skus.get(0) :
                    owner.outer.outer.activity.skus.get(1).getSku().equals("product_premium_monthly") ? owner.outer.outer.activity.skus.get(1) : owner.outer.outer.activity.skus.get(2));
            owner.outer.outer.activity.yearlySku = (owner.outer.outer.activity.skus.get(0).getSku().equals("product_premium_yearly") ? owner.outer.outer.activity.skus.get(0) :
                    owner.outer.outer.activity.skus.get(1).getSku().equals("product_premium_yearly") ? owner.outer.outer.activity.skus.get(1) : owner.outer.outer.activity.skus.get(2));
            owner.outer.outer.activity.lifetimeSku = (owner.outer.outer.activity.skus.get(0).getSku().equals("product_premium_lifetime") ? owner.outer.outer.activity.skus.get(0) :
                    owner.outer.outer.activity.skus.get(1).getSku().equals("product_premium_lifetime") ? owner.outer.outer.activity.skus.get(1) : owner.outer.outer.activity.skus.get(2));

            owner.outer.outer.activity.yearlyPrice =
                    (owner.outer.outer.activity.skus.get(0).getSku().equals("product_premium_yearly") ? owner.outer.outer.activity.skus.get(0) :
                            owner.outer.outer.activity.skus.get(1).getSku().equals("product_premium_yearly") ? owner.outer.outer.activity.skus.get(1) : owner.outer.outer.activity.skus.get(2)).getPrice();

            // Each label reads price, space, currency code, then the period; for example, price
            // 4.99 and code USD give 4.99 USD / Year.
            owner.outer.outer.activity.yearlyPriceView.setText(owner.outer.outer.activity.yearlyPrice +
                    " " + owner.outer.outer.activity.priceCurrencyCode + " / Year");
            owner.outer.outer.activity.monthlyPriceView.setText(owner.outer.outer.activity.monthlyPrice +
                    " " + owner.outer.outer.activity.priceCurrencyCode + " / Month");
            owner.outer.outer.activity.lifetimePriceView.setText(owner.outer.outer.activity.lifetimePrice +
                    " " + owner.outer.outer.activity.priceCurrencyCode + " / Lifetime");
        }
    }
}
