// Stand-in for Firebase Auth (com.google.firebase.auth) with Google sign-in: no user until
// signInWithCredential is given a credential made (GoogleAuthProvider.getCredential) from the ID token
// of an account the Google Sign-In stand-in handed out (see GoogleSignIn); that account becomes the
// current user (email, display name, uid, photo URL); signOut clears it. Tasks complete on the main thread.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;
    private final List<AuthStateListener> listeners = new ArrayList<>();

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

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        final GoogleSignInAccount account = credential instanceof GoogleAuthCredential
                ? GoogleSignIn.accountForIdToken(((GoogleAuthCredential) credential).idToken) : null;
        if (account == null) {
            return StandIn.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        final FirebaseUser user = new StandInUser(account);
        currentUser = user;
        notifyListeners();
        return StandIn.forResult((AuthResult) new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        final AuthStateListener l = listener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (final AuthStateListener l : new ArrayList<>(listeners)) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    l.onAuthStateChanged(FirebaseAuth.this);
                }
            });
        }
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

        @Override
        public String getProviderId() {
            return "firebase";
        }

        @Override
        public boolean isAnonymous() {
            return false;
        }
    }
}
