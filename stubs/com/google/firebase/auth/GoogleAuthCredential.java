// Stand-in for Firebase Auth (com.google.firebase.auth) with Google sign-in, see FirebaseAuth.
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {
    final String idToken;

    GoogleAuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
