// Stand-in for Firebase Auth (com.google.firebase.auth) with Google sign-in, see FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;

public abstract class FirebaseUser {
    public abstract String getUid();

    public abstract String getEmail();

    public abstract String getDisplayName();

    public abstract Uri getPhotoUrl();
}
