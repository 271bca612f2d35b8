package app.callbacks;

import com.android.billingclient.api.Purchase;

import java.util.List;

import wedding.card.maker.activity.PremiumActivity;

public class PurchaseUpdateListener implements c.a.a.a.j_2 {
    public final PremiumActivity activity;

    public PurchaseUpdateListener(PremiumActivity activity) {
        this.activity = activity;
    }

    public void a(c.a.a.a.g_2 billingResult, List<Purchase> purchases) {
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // state 4 in the purchase JSON is pending (2), anything else counts as purchased (1)
            if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                PremiumActivity.processPurchase(activity, purchase);
            }
        }
    }
}
