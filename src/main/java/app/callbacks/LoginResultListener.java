package app.callbacks;

import android.app.Activity;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.Map;

import wedding.card.maker.activity.LoginActivity;
import app.cloud.store.UserRepository;

/**
 * After sign-in, writes the user's email, name and uid to "users", keyed by email, then finishes
 * with a result.
 */
public class LoginResultListener implements c.d.b.b.o.d_2<Object> {
    private final LoginActivity activity;

    public LoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.d.b.b.o.i_2<Object> task) {
        // On sign-in failure nothing is written and the result is canceled.
        if (task.r()) {
            Map<String, String> map = new HashMap<String, String>();
            //noinspection ConstantConditions
            map.put("email", FirebaseAuth.getInstance().f.U());
            //noinspection ConstantConditions
            map.put("name", FirebaseAuth.getInstance().f.L());
            //noinspection ConstantConditions
            map.put("uid", FirebaseAuth.getInstance().f.Z());
            activity.firestore.a("users").j(FirebaseAuth.getInstance().f.U())
                    .c(map, c.d.e.y.b0.d).c(new c.d.b.b.o.d_2<Void>() {
                @Override
                public void a(c.d.b.b.o.i_2<Void> task) {
                    if (task.r()) {
                        Toast.makeText(activity, "Signed In", Toast.LENGTH_SHORT).show();
                        activity.setResult(Activity.RESULT_OK);
                    } else {
                        activity.setResult(Activity.RESULT_CANCELED);
                        Toast.makeText(activity, "Failed to sign in", Toast.LENGTH_SHORT).show();
                    }
                    // Reloaded and finished whether or not the write succeeded, so the result code
                    // alone tells callers the outcome.
                    UserRepository.reload();
                    activity.finish();
                }
            });
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
            Toast.makeText(activity, "Failed to sign in", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
