// Stand-in for Google Sign-In's account picker activity (com.google.android.gms.auth.api.signin.internal):
// answers at once: RESULT_OK when the run names an account (see GoogleSignIn), else RESULT_CANCELED.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean picked = GoogleSignIn.getSignedInAccountFromIntent(null).isSuccessful();
        setResult(picked ? RESULT_OK : RESULT_CANCELED, new android.content.Intent());
        finish();
    }
}
