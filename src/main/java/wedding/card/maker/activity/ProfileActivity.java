/*
 * Shows the signed-in user's profile and offers logout and an upgrade path. onCreate binds the
 * views, takes the Firebase handles once and logs a screen event. Each onResume either closes the
 * screen when no user was signed in at creation, or reads that user's "users" document from
 * Firestore and hands the result to a ProfileLoadCallback built with this activity, which can
 * reach the public view fields. onResume also attaches the two button listeners again.
 */
package wedding.card.maker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import app.callbacks.ProfileLoadCallback;
import app.cloud.store.UserRepository;
import app.invitation.model.AdConfig;

import thank.you.greetings.R;

public class ProfileActivity extends AppCompatActivity {
    public ImageView logoutButton;
    public ImageView profileImage;
    public TextView usernameView;
    public TextView emailView;
    public TextView expiryDateView;
    public AppCompatButton goPremiumButton;
    public FirebaseAnalytics analytics;
    public FirebaseAuth auth;
    public FirebaseUser user;
    public FirebaseFirestore firestore;
    public AdConfig template;
    public RelativeLayout parentLayout;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        analytics = FirebaseAnalytics.getInstance(this);
        auth = FirebaseAuth.getInstance();
        // The user is read only once, at creation, so a sign-in or sign-out that happens later is
        // not seen here until the activity is recreated.
        user = auth.getCurrentUser();
        firestore = FirebaseFirestore.getInstance();
        goPremiumButton = findViewById(R.id.profile_go_premium);
        usernameView = findViewById(R.id.txt_username);
        emailView = findViewById(R.id.txt_email);
        profileImage = findViewById(R.id.profile_image);
        logoutButton = findViewById(R.id.profile_logout);
        expiryDateView = findViewById(R.id.expiry_date);
        parentLayout = findViewById(R.id.rl_profile_parent);
        progressBar = findViewById(R.id.pb_profile);

        analytics.logEvent("event_profile_screen", new Bundle());
    }

    @Override
    public void onResume() {
        super.onResume();

        // finish() does not return, so with no user the button listeners below are still attached
        // before the screen closes.
        if (user == null) {
            Toast.makeText(this, "User Not Logged In", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The document id is the account email. The read runs on every resume, so coming back
            // from the premium screen loads the profile again.
            firestore.collection("users").document(user.getEmail()).get().addOnCompleteListener(new ProfileLoadCallback(this));
        }

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signs out before dropping the repository's state and closing the screen, so
                // nothing later finds the old session still active.
                auth.signOut();
                // the repository's cached user (and its premium state) is dropped
                UserRepository.reload();
                finish();
            }
        });

        goPremiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The premium screen opens on top of this one. When it is closed, onResume reloads
                // the profile document.
                Intent premiumActivityIntent = new Intent(ProfileActivity.this, PremiumActivity.class);
                startActivity(premiumActivityIntent);
            }
        });

    }
}
