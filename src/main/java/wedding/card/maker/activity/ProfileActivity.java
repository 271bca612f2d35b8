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

import b.b.c.h_2;

import c.d.e.q.o;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import app.greetings.core.callbacks.UserDocumentListener;
import app.greetings.core.model.AdConfig;

import thank.you.greetings.R;

/**
 * Profile screen for the signed-in user; it closes at once when nobody is signed in.
 */
public class ProfileActivity extends h_2 {
    public ImageView logoutButton;
    public ImageView profileImage;
    public TextView usernameView;
    public TextView emailView;
    public TextView expiryDateView;
    public AppCompatButton goPremiumButton;
    public FirebaseAnalytics analytics;
    public FirebaseAuth auth;
    public o user;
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
        user = auth.f;
        firestore = FirebaseFirestore.b();
        goPremiumButton = findViewById(R.id.profile_go_premium);
        usernameView = findViewById(R.id.txt_username);
        emailView = findViewById(R.id.txt_email);
        profileImage = findViewById(R.id.profile_image);
        logoutButton = findViewById(R.id.profile_logout);
        expiryDateView = findViewById(R.id.expiry_date);
        parentLayout = findViewById(R.id.rl_profile_parent);
        progressBar = findViewById(R.id.pb_profile);

        analytics.a("event_profile_screen", new Bundle());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The user is read once in onCreate, so a sign-in or sign-out elsewhere is not seen here
        // until the activity is recreated.
        if (user == null) {
            Toast.makeText(this, "User Not Logged In", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The profile document is keyed by the user's uid in the "users" collection; the
            // listener fills the views from it.
            firestore.a("users").j(user.U()).b().c(new UserDocumentListener(this));
        }

        // Listeners are reattached on every resume, replacing the previous ones, so each tap acts
        // once.
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signs out and closes the screen; the cached user field is not cleared.
                auth.e();
                finish();
            }
        });

        goPremiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent premiumActivityIntent = new Intent(ProfileActivity.this, PremiumActivity.class);
                startActivity(premiumActivityIntent);
            }
        });

    }
}
