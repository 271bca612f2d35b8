// Stand-in for Google Play Billing (com.android.billingclient.api): there is no store. The client
// connects (onBillingSetupFinished OK); product queries answer no products; a purchase flow answers
// USER_CANCELED through the PurchasesUpdatedListener. All answers come on the main thread. Nothing
// ever counts as paid unless a test says so with its own calls:
// BillingClient.setTestSkuDetails(list) (the products queries answer), BillingClient.setTestPurchasesApproved(true)
// (purchase flows answer OK with a new PURCHASED purchase of the launched product),
// BillingClient.clearTestState().
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private static List<SkuDetails> testSkuDetails = new ArrayList<>();
    private static boolean purchasesApproved;
    private static int purchaseCounter;
    private static final List<Purchase> owned = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(listener);
        }
    }

    /** Stand-in test hook: the product details the store answers (default: none). */
    public static synchronized void setTestSkuDetails(List<SkuDetails> skuDetails) {
        testSkuDetails = skuDetails == null ? new ArrayList<SkuDetails>() : new ArrayList<>(skuDetails);
    }

    /** Stand-in test hook: true makes purchase flows answer OK with a new purchase of the launched product. */
    public static synchronized void setTestPurchasesApproved(boolean approved) {
        purchasesApproved = approved;
    }

    /** Stand-in test hook: no products, no purchase, nothing owned. */
    public static synchronized void clearTestState() {
        testSkuDetails = new ArrayList<>();
        purchasesApproved = false;
        owned.clear();
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public void endConnection() {
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (SkuDetails details : testSkuDetails) {
                if (params.getSkusList().contains(details.getSku())
                        && (details.getType().isEmpty() || details.getType().equals(params.getSkuType()))) {
                    found.add(details);
                }
            }
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), found);
            }
        });
    }

    /** Launches the (absent) purchase screen: OK; the outcome comes to the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = purchasesApproved ? newPurchase(params.getSkuDetails()) : null;
            if (purchase != null) {
                owned.add(purchase);
            }
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (purchase == null) {
                    listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                } else {
                    List<Purchase> purchases = new ArrayList<>();
                    purchases.add(purchase);
                    listener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases);
                }
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        final int code;
        synchronized (BillingClient.class) {
            Purchase purchase = ownedWithToken(params.getPurchaseToken());
            code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(result(code));
            }
        });
    }

    private static Purchase newPurchase(SkuDetails details) {
        int n = ++purchaseCounter;
        try {
            return new Purchase(new org.json.JSONObject()
                    .put("orderId", "GPA.STAND-IN-" + n)
                    .put("productId", details.getSku())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", "stand-in-purchase-token-" + n)
                    .toString(), "");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Purchase ownedWithToken(String token) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(token)) return p;
        }
        return null;
    }
}
