// Stand-in for Firebase Auth (com.google.firebase.auth) with Google sign-in, see FirebaseAuth.
package com.google.firebase.auth;

public abstract class AuthCredential {
}
