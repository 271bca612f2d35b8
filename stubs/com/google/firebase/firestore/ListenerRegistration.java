// Stand-in for Cloud Firestore (com.google.firebase.firestore): a small in-memory document store, see FirebaseFirestore.
package com.google.firebase.firestore;

/**
 * Has no remove(), unlike Firestore's ListenerRegistration.
 */
public interface ListenerRegistration {
}
