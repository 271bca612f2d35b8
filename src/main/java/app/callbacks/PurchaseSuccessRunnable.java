package app.callbacks;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import thank.you.greetings.R;

import app.cloud.store.UserRepository;

public class PurchaseSuccessRunnable implements Runnable{
    public final PurchaseContext context;
    public final c.a.a.a.g_2 billingResult;

    public PurchaseSuccessRunnable(PurchaseContext context, c.a.a.a.g_2 billingResult) {
        this.context = context;
        this.billingResult = billingResult;
    }

    @Override
    public void run() {
        if (billingResult.a == 0) {
            Toast.makeText(context.activity, "Purchase Successful", Toast.LENGTH_SHORT).show();
            AlertDialog.Builder builder = new AlertDialog.Builder(context.activity);
            builder.f(R.layout.layout_loading_dialog);
            AlertDialog loadingDialog = builder.a();
            loadingDialog.show();
            String time = context.activity.getPurchaseTime();
            HashMap<String, Object> premium = new HashMap<>();
            if (context.purchase.a().get(0).equals("product_premium_lifetime")) {
                premium.put("isPremium", "1");
                premium.put("purchased", time);
                premium.put("expiry", "NEVER");
            } else {
                boolean yearly = context.purchase.a().get(0).equals("product_premium_yearly");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(Long.parseLong(time));
                if (yearly) {
                    calendar.add(Calendar.YEAR, 1);
                } else {
                    calendar.add(Calendar.MONTH, 1);
                }
                String expiry = "" + calendar.getTimeInMillis();
                premium.put("isPremium", "1");
                premium.put("purchased", time);
                premium.put("expiry", expiry);
            }
            // Update the current user's document with the premium fields
            c.d.e.y.j_2 document = FirebaseFirestore.b().a("users").j(FirebaseAuth.getInstance().f.U());
            c.d.e.y.f0 dataReader = document.b.g;
            c.d.b.c.b.b_2.y(premium, "Provided update data must not be null.");
            c.d.e.y.i0.x0 parseContext = new c.d.e.y.i0.x0(c.d.e.y.i0.a1.Update);
            c.d.e.y.i0.y0 rootContext = parseContext.a();
            c.d.e.y.l0.r updateData = new c.d.e.y.l0.r();
            for (Map.Entry<String, Object> entry : premium.entrySet()) {
                c.d.e.y.l0.p fieldPath = c.d.e.y.n.a(entry.getKey()).a;
                Object value = entry.getValue();
                if (value instanceof c.d.e.y.o.c_2) {
                    rootContext.a(fieldPath);
                    continue;
                }
                c.d.e.y.l0.i_2 parentPath = rootContext.b;
                c.d.e.y.l0.p childPath;
                if (parentPath == null) {
                    childPath = null;
                } else {
                    childPath = (c.d.e.y.l0.p) parentPath.b(fieldPath);
                }
                c.d.e.y.i0.y0 childContext = new c.d.e.y.i0.y0(rootContext.a, childPath, false);
                if (childPath != null) {
                    for (int i = 0; i < childContext.b.p(); i++) {
                        childContext.e(childContext.b.m(i));
                    }
                }
                c.d.f.b.s parsedValue = dataReader.b(value, childContext);
                if (parsedValue != null) {
                    rootContext.a(fieldPath);
                    updateData.i(fieldPath, parsedValue);
                }
            }
            Set<c.d.e.y.l0.p> maskPaths = parseContext.b;
            c.d.e.y.l0.w.d_2 fieldMask = new c.d.e.y.l0.w.d_2(maskPaths);
            List transforms = Collections.unmodifiableList(parseContext.c_4);
            c.d.e.y.i0.d0 client = document.b.i;
            c.d.e.y.l0.m key = document.a;
            c.d.e.y.l0.w.m precondition = c.d.e.y.l0.w.m.a(true);
            client.c(Collections.singletonList(new c.d.e.y.l0.w.l_2(key, updateData, fieldMask, precondition, transforms)))
                    .j(c.d.e.y.o0.t.b, c.d.e.y.o0.b0.b).c(new c.d.b.b.o.d_2<Void>() {
                        @Override
                        public void a(c.d.b.b.o.i_2<Void> task) {
                            loadingDialog.dismiss();
                            UserRepository.reload();
                            Toast.makeText(context.activity, "Purchase Successful", Toast.LENGTH_SHORT).show();
                            context.activity.finish();
                        }
                    });
        }
    }
}
