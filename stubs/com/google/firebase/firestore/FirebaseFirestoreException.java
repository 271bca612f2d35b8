// Stand-in for Cloud Firestore (com.google.firebase.firestore): a small in-memory document store, see FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public enum Code {
        UNKNOWN, NOT_FOUND
    }

    /**
     * Unlike Firestore, which keeps the code for getCode(), this stub drops it.
     */
    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
    }

    public FirebaseFirestoreException(String detailMessage, Code code, Throwable cause) {
        super(detailMessage, cause);
    }
}
