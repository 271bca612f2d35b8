/*
 * Signs the user in with a Google account and hands the result to Firebase Authentication.
 * onCreate builds sign-in options that ask for an ID token and e-mail, then opens the account
 * picker with request code 1. onActivityResult turns the returned account's ID token into a
 * Firebase credential and signs in. LoginResultListener receives the completion; a Google sign-in
 * error cancels the result, shows a toast and closes the screen.
 */
package wedding.card.maker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;

import app.callbacks.LoginResultListener;

import thank.you.greetings.R;

public class LoginActivity extends AppCompatActivity {

    public FirebaseAuth auth;
    public FirebaseFirestore firestore;
    public GoogleSignInClient signInClient;
    public FirebaseAnalytics analytics;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the startActivityForResult call in onCreate; other request codes are
        // ignored.
        if (requestCode == 1) {
            Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when the picker failed or was dismissed, which
                // sends control to the catch block.
                GoogleSignInAccount account = signInTask.getResult(ApiException.class);

                String idToken = account.getIdToken();
                // The Google ID token becomes a Firebase credential; the access-token argument is
                // null because only the ID token is used.
                AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);

                // Passing this activity scopes the listener to its lifecycle; the outcome of the
                // Firebase sign-in is handled by LoginResultListener.
                auth.signInWithCredential(credential).addOnCompleteListener(this, new LoginResultListener(this));
            }
            catch (ApiException e) {
                // RESULT_CANCELED tells the launching screen that login did not happen before this
                // one closes.
                setResult(RESULT_CANCELED);
                e.printStackTrace();
                Toast.makeText(this, "Failed to Sign In", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //initiating firebase instances for later use
        auth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();
        analytics = FirebaseAnalytics.getInstance(this);

        // log that the login screen was opened
        analytics.logEvent("event_login_opened", new Bundle());

        // configure Google sign-in to request an ID token and the e-mail scope
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // The picker starts on the first onCreate only; after rotation its result still arrives.
        signInClient = new GoogleSignInClient(this, signInOptions);
        Intent intent = signInClient.getSignInIntent();
        if (savedInstanceState == null) {
            startActivityForResult(intent, 1);
        }
    }
}
