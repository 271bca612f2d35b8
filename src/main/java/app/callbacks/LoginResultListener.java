/*
 * Handles the result of a Firebase sign-in started from LoginActivity. On success it merges the
 * user's email, display name and uid into a Firestore users document keyed by email, then reports
 * RESULT_OK or RESULT_CANCELED depending on whether that write succeeded. Every path finishes the
 * activity; only the write path reloads UserRepository first.
 */
package app.callbacks;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Map;

import wedding.card.maker.activity.LoginActivity;
import app.cloud.store.UserRepository;

public class LoginResultListener implements OnCompleteListener<AuthResult> {
    private final LoginActivity activity;

    public LoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // The display name can be null for accounts without one, and is stored as such.
            Map<String, String> map = new HashMap<String, String>();
            //noinspection ConstantConditions
            map.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());
            //noinspection ConstantConditions
            map.put("name", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
            //noinspection ConstantConditions
            map.put("uid", FirebaseAuth.getInstance().getCurrentUser().getUid());
            // SetOptions.merge updates only these three fields and keeps any others already stored
            // on the document.
            activity.firestore.collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getEmail())
                    .set(map, SetOptions.merge()).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        Toast.makeText(activity, "Signed In", Toast.LENGTH_SHORT).show();
                        activity.setResult(Activity.RESULT_OK);
                    } else {
                        activity.setResult(Activity.RESULT_CANCELED);
                        Toast.makeText(activity, "Failed to sign in", Toast.LENGTH_SHORT).show();
                    }
                    // Reloaded whether or not the write succeeded, before the activity closes.
                    UserRepository.reload();
                    activity.finish();
                }
            });
        } else {
            // A failed sign-in skips Firestore and the repository reload entirely.
            activity.setResult(Activity.RESULT_CANCELED);
            Toast.makeText(activity, "Failed to sign in", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
