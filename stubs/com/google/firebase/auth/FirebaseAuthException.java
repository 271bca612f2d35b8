// Stand-in for Firebase Auth (com.google.firebase.auth) with Google sign-in, see FirebaseAuth.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    public FirebaseAuthException(String code, String detailMessage) {
        // The code is dropped, while Firebase keeps it for getErrorCode.
        super(detailMessage);
    }
}
