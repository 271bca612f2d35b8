/*
 * Runs on the UI thread after a purchase acknowledgement. If the result is OK, it shows a loading
 * dialog and builds premium fields from the purchase time and the first SKU. It writes them to the
 * signed-in user's Firestore document, keyed by email, then reloads UserRepository and closes the
 * activity. Any other response code does nothing.
 */
package app.callbacks;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Calendar;
import java.util.HashMap;

import thank.you.greetings.R;

import app.cloud.store.UserRepository;

public class PurchaseSuccessRunnable implements Runnable{
    public final PurchaseContext context;
    public final BillingResult billingResult;

    public PurchaseSuccessRunnable(PurchaseContext context, BillingResult billingResult) {
        this.context = context;
        this.billingResult = billingResult;
    }

    @Override
    public void run() {
        // Only an OK acknowledgement goes on; any other code leaves the activity open with no
        // message.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Toast.makeText(context.activity, "Purchase Successful", Toast.LENGTH_SHORT).show();
            AlertDialog.Builder builder = new AlertDialog.Builder(context.activity);
            builder.setView(R.layout.layout_loading_dialog);
            AlertDialog loadingDialog = builder.create();
            loadingDialog.show();
            // The time is a string of epoch milliseconds. It is stored as is and is also parsed
            // below to compute the expiry.
            String time = context.activity.getPurchaseTime();
            HashMap<String, Object> premium = new HashMap<>();
            // Only the first SKU of the purchase decides the plan. A lifetime purchase gets the
            // literal expiry NEVER and skips the date arithmetic.
            if (context.purchase.getSkus().get(0).equals("product_premium_lifetime")) {
                premium.put("isPremium", "1");
                premium.put("purchased", time);
                premium.put("expiry", "NEVER");
            } else {
                // Any SKU other than lifetime or yearly is treated as monthly.
                boolean yearly = context.purchase.getSkus().get(0).equals("product_premium_yearly");
                Calendar calendar = Calendar.getInstance();
                // Calendar adds one calendar month or year and clamps the day of month when the
                // target month is shorter. The result is then read back as milliseconds.
                calendar.setTimeInMillis(Long.parseLong(time));
                if (yearly) {
                    calendar.add(Calendar.YEAR, 1);
                } else {
                    calendar.add(Calendar.MONTH, 1);
                }
                // The expiry is stored as a millisecond string, in the same form as the purchased
                // field.
                String expiry = "" + calendar.getTimeInMillis();
                premium.put("isPremium", "1");
                premium.put("purchased", time);
                premium.put("expiry", expiry);
            }
            // Update the current user's document with the premium fields
            FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getEmail())
                    .update(premium).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            loadingDialog.dismiss();
                            UserRepository.reload();
                            Toast.makeText(context.activity, "Purchase Successful", Toast.LENGTH_SHORT).show();
                            context.activity.finish();
                        }
                    });
        }
    }
}
