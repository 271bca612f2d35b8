/*
 * Fills the profile screen once the user's profile document has been fetched. On success it builds
 * an AdConfig from the document fields plus the signed-in user's id and photo URL. It then shows
 * the content in place of the progress bar and sets up the premium-related views from that object.
 * On failure it only shows a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Calendar;

import thank.you.greetings.R;

import app.invitation.model.AdConfig;
import wedding.card.maker.activity.ProfileActivity;

public class ProfileLoadCallback implements OnCompleteListener<DocumentSnapshot> {
    public final ProfileActivity activity;

    public ProfileLoadCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            String id = activity.user.getUid();
            String name = task.getResult().getString("name");
            String email = task.getResult().getString("email");
            // A document with no isPremium field counts as "0", so it never matches the "1" checks
            // below.
            String isPremium = task.getResult().getString("isPremium");
            if (isPremium == null) {
                isPremium = "0";
            }
            String template = task.getResult().getString("purchased");
            String expiry = task.getResult().getString("expiry");
            // The photo URL is passed as a string, or null when the account has none, so toString
            // is never called on null.
            activity.template = new AdConfig(id, email, name, isPremium, expiry, template, activity.user.getPhotoUrl() == null ? null : activity.user.getPhotoUrl().toString());
            if (activity.template != null) {
                activity.progressBar.setVisibility(View.GONE);
                activity.parentLayout.setVisibility(View.VISIBLE);
                activity.emailView.setText(activity.template.name);
                activity.usernameView.setText(activity.template.date);
                Glide.with(activity).load(activity.template.extra).into(activity.profileImage);
                // adFree equal to "1" hides the go-premium button. Any other value, null included,
                // hides the plan details instead.
                if (activity.template.adFree != null && activity.template.adFree.equals("1")) {
                    activity.goPremiumButton.setVisibility(View.GONE);
                } else {
                    activity.findViewById(R.id.plan_details).setVisibility(View.GONE);
                }
                if (activity.template.adFree.equals("1")) {
                    if (activity.template.note.equals("NEVER")) {
                        activity.expiryDateView.setText("Never expire");
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        // Any note other than "NEVER" must be a number of epoch milliseconds; a
                        // non-numeric value throws NumberFormatException here.
                        calendar.setTimeInMillis(Long.parseLong(activity.template.note));
                        // Calendar months count from zero, hence the +1. Hour and minute are not
                        // zero-padded, so 9 hours and 5 minutes print as 9:5.
                        activity.expiryDateView.setText(new StringBuilder("Valid till ").append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").append(calendar.get(Calendar.MINUTE)).append(" ").append((calendar.get(Calendar.DAY_OF_MONTH)) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR)).toString());
                    }
                }
            } else {
                activity.finish();
            }
        } else {
            Toast.makeText(activity, "Failed to load data", Toast.LENGTH_SHORT).show();
        }

    }
}
