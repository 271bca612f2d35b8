/*
 * Receives purchase updates from the billing client and hands each purchase in the PURCHASED state
 * to PremiumActivity.processPurchase. Purchases in any other state are skipped.
 */
package app.callbacks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import wedding.card.maker.activity.PremiumActivity;

public class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final PremiumActivity activity;

    public PurchaseUpdateListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null list ends the call at once. The billing result code is never checked; only the
        // list decides what happens.
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // state 4 in the purchase JSON is pending (2), anything else counts as purchased (1)
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                PremiumActivity.processPurchase(activity, purchase);
            }
        }
    }
}
