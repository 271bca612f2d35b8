package app.callbacks;

import com.android.billingclient.api.Purchase;

import wedding.card.maker.activity.PremiumActivity;

public class PurchaseContext implements c.a.a.a.i_2 {
    public final PremiumActivity activity;
    public final Purchase purchase;

    public PurchaseContext(PremiumActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }
}
