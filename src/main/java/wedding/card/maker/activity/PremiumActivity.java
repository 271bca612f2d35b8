/*
 * Sells premium plans through Play Billing. onCreate requires a signed-in Firebase user, wires the
 * three plan buttons and starts the billing connection. BillingStateListener reveals the content
 * once connected and runs SkuQuery, whose SkuDetailsListener passes the answered plans to
 * SkuListUpdateRunnable on the UI thread. A button passes its plan to launchPurchase, the flow's
 * results reach PurchaseUpdateListener, and processPurchase acknowledges a purchase. The nested
 * listeners reach the activity through their outer references, and onDestroy ends the connection.
 */
package wedding.card.maker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callbacks.ConnectionLostRunnable;
import app.callbacks.PurchaseContext;
import app.callbacks.PurchaseFailedToast;
import app.callbacks.PurchaseUpdateListener;
import app.callbacks.SkuListUpdateRunnable;

import thank.you.greetings.R;

/**
 * Premium plans from Play Billing: connects, shows the monthly, yearly and lifetime prices the
 * store answers and starts a purchase for the chosen plan. A purchase is acknowledged, then
 * PurchaseSuccessRunnable writes the premium fields to the user's record.
 */
public class PremiumActivity extends AppCompatActivity {

    public BillingClient billingClient;
    public View loadingView, contentView;
    public List<SkuDetails> skus = new ArrayList<>();
    public String priceCurrencyCode;
    public String monthlyPrice, yearlyPrice, lifetimePrice;
    /**
     * These stay null until set from the store's answer, and launchPurchase treats a null plan as
     * unavailable.
     */
    public SkuDetails monthlySku, yearlySku, lifetimeSku;
    public TextView monthlyPriceView, yearlyPriceView, lifetimePriceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        // A purchase is written to the signed-in user's record, so a user must be signed in.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            Toast.makeText(this, "User Not Logged In", Toast.LENGTH_SHORT).show();
            // Sends the user to sign in and closes this screen; nothing below runs, so
            // billingClient stays null.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        loadingView = findViewById(R.id.premium_loading);
        contentView = findViewById(R.id.premium_content);
        monthlyPriceView = findViewById(R.id.premium_monthly_price);
        yearlyPriceView = findViewById(R.id.premium_yearly_price);
        lifetimePriceView = findViewById(R.id.premium_lifetime_price);

        findViewById(R.id.premium_monthly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // monthlySku is read at click time, not when the listener is built, so a plan
                // answered later is the one used.
                launchPurchase(monthlySku);
            }
        });
        findViewById(R.id.premium_yearly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPurchase(yearlySku);
            }
        });
        findViewById(R.id.premium_lifetime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPurchase(lifetimeSku);
            }
        });

        // The library requires pending purchases to be enabled before the client is built.
        billingClient = BillingClient.newBuilder(this)
                .setListener(new PurchaseUpdateListener(this))
                .enablePendingPurchases()
                .build();
        // The connection is asynchronous; its outcome arrives on BillingStateListener, and until
        // then the loading view stays shown.
        billingClient.startConnection(new BillingStateListener(this));
    }

    @Override
    protected void onDestroy() {
        // billingClient is null when onCreate returned early for a signed-out user.
        if (billingClient != null) {
            billingClient.endConnection();
        }
        super.onDestroy();
    }

    /**
     * Starts the store's purchase flow for a plan; a plan the store did not answer cannot be bought.
     */
    public void launchPurchase(SkuDetails sku) {
        if (sku == null) {
            new PurchaseFailedToast(this).run();
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(sku).build();
        // The purchase outcome arrives later through PurchaseUpdateListener, not from this call.
        billingClient.launchBillingFlow(this, params);
    }

    /**
     * Acknowledges a purchased plan; PurchaseContext then records it on the user's record.
     */
    public static void processPurchase(PremiumActivity activity, Purchase purchase) {
        // Acknowledgement is keyed by the purchase token; Play Billing refunds purchases that are
        // not acknowledged within three days.
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // PurchaseContext receives the acknowledgement result together with the purchase it
        // belongs to.
        activity.billingClient.acknowledgePurchase(params, new PurchaseContext(activity, purchase));
    }

    /**
     * The time a purchase is recorded, as epoch milliseconds.
     */
    public String getPurchaseTime() {
        // Concatenating with an empty string turns the current epoch milliseconds into decimal
        // text.
        return "" + System.currentTimeMillis();
    }

    public static class BillingStateListener implements BillingClientStateListener {
        public final PremiumActivity activity;

        public BillingStateListener(PremiumActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // The setup callback may arrive off the main thread, so view changes are posted to it
            // with runOnUiThread.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadingView.setVisibility(View.GONE);
                        activity.contentView.setVisibility(View.VISIBLE);
                    }
                });
                // Runs on the calling thread; querySkuDetailsAsync returns at once and answers
                // through its listener.
                new SkuQuery(this).run();
            } else {
                // Any setup failure shows the failure toast and leaves the loading view visible.
                activity.runOnUiThread(new PurchaseFailedToast(activity));
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            // ConnectionLostRunnable handles a lost connection on the UI thread.
            activity.runOnUiThread(new ConnectionLostRunnable(this));
        }

        /**
         * Asks the store for the three premium plans.
         */
        public static class SkuQuery implements Runnable {
            public final BillingStateListener outer;

            public SkuQuery(BillingStateListener outer) {
                this.outer = outer;
            }

            @Override
            public void run() {
                // All three IDs are queried as INAPP one-time products, the monthly and yearly
                // plans included.
                List<String> skuList = Arrays.asList("product_premium_monthly", "product_premium_yearly", "product_premium_lifetime");
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(skuList)
                        .setType(BillingClient.SkuType.INAPP)
                        .build();
                outer.activity.billingClient.querySkuDetailsAsync(params, new SkuDetailsListener(this));
            }

            public static class SkuDetailsListener implements SkuDetailsResponseListener {
                public final SkuQuery outer;

                public SkuDetailsListener(SkuQuery outer) {
                    this.outer = outer;
                }

                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    // A non-OK code or a null list gives the failure toast; an OK list may still
                    // lack some of the three products.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        outer.outer.activity.runOnUiThread(new SkuListUpdateRunnable(this, list));
                    } else {
                        outer.outer.activity.runOnUiThread(new PurchaseFailedToast(outer.outer.activity));
                    }
                }
            }
        }
    }
}
