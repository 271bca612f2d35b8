/*
 * Pairs a purchase with the premium activity that handles it and acts as the billing
 * acknowledgement listener. The response is passed to a PurchaseSuccessRunnable posted with
 * runOnUiThread, so its toasts, dialogs and finish run on the main thread.
 */
package app.callbacks;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import wedding.card.maker.activity.PremiumActivity;

public class PurchaseContext implements AcknowledgePurchaseResponseListener {
    public final PremiumActivity activity;
    public final Purchase purchase;

    public PurchaseContext(PremiumActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        activity.runOnUiThread(new PurchaseSuccessRunnable(this, billingResult));
    }
}
