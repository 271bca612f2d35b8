// Stand-in for the Firebase Realtime Database (com.google.firebase.database): an in-memory JSON tree, see FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
