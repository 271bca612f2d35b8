// Stand-in for Firebase Auth (com.google.firebase.auth) with Google sign-in: no user until
// signInWithCredential is given a credential made (GoogleAuthProvider.getCredential) from the ID token
// of an account the Google Sign-In stand-in handed out (see GoogleSignIn); that account becomes the
// current user (email, display name, uid, photo URL); signOut clears it. Tasks complete on the main thread.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import standin.StandIn;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    /**
     * Held in memory only, while Firebase Auth keeps the signed-in user across app restarts.
     */
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        final GoogleSignInAccount account = credential instanceof GoogleAuthCredential
                ? GoogleSignIn.accountForIdToken(((GoogleAuthCredential) credential).idToken) : null;
        if (account == null) {
            return StandIn.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        currentUser = new StandInUser(account);
        return StandIn.forResult((AuthResult) new AuthResult() {
        });
    }

    public void signOut() {
        currentUser = null;
    }

    private static final class StandInUser extends FirebaseUser {
        private final GoogleSignInAccount account;

        StandInUser(GoogleSignInAccount account) {
            this.account = account;
        }

        @Override
        public String getUid() {
            return account.getId();
        }

        @Override
        public String getEmail() {
            return account.getEmail();
        }

        @Override
        public String getDisplayName() {
            return account.getDisplayName();
        }

        @Override
        public Uri getPhotoUrl() {
            return account.getPhotoUrl();
        }
    }
}
