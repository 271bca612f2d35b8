/*
 * Loads the signed-in user's profile from the Firestore users collection into an AdConfig and
 * reports the outcome to one ContentCallback. A single shared instance keeps the loading, loaded
 * and failed flags. getOrCreate replays the current state to a newly attached callback, and reload
 * clears that state and fetches again for whoever is signed in now. onPause2 is sent when nobody
 * is signed in, onSelect when the profile has loaded, and onPlay when the read failed.
 */
package app.cloud.store;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import app.sticker.callback.ContentCallback;

import app.invitation.model.AdConfig;

public class UserRepository {

    public FirebaseFirestore firestore;
    public FirebaseAuth auth;
    public FirebaseUser currentUser;
    public static UserRepository instance;
    public AdConfig user;
    public ContentCallback listener;
    public boolean loading = false;
    public boolean failed = false;
    public boolean loaded = false;


    /**
     * instance must already exist; clearing loading first lets loadUser start a fresh request even
     * while an earlier one is still in flight.
     */
    public static void reload() {
        instance.user = null;
        instance.loaded = false;
        instance.loading = false;
        instance.failed = false;
        instance.currentUser = instance.auth.getCurrentUser();
        if (instance.currentUser == null) {
            instance.listener.onPause2();
        } else {
            instance.loadUser();
        }
    }
    public static UserRepository getOrCreate(ContentCallback listener) {
        if (instance == null) {
            instance = new UserRepository(listener);
        } else {
            instance.listener = listener;
            // While a load is pending for a signed-in user, none of these branches fire; the new
            // callback still gets the result because the completion handler reads the listener
            // field when it runs.
            if (instance.loaded) {
                listener.onSelect(instance.user);
            } else if (instance.failed) {
                listener.onPlay();
            } else if (instance.currentUser == null) {
                listener.onPause2();
            }
        }
        return instance;
    }

    public UserRepository(ContentCallback listener) {
        this.listener = listener;
        firestore = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        currentUser = auth.getCurrentUser();
        // With nobody signed in, no request is made, and currentUser stays null until reload reads
        // it again.
        if (currentUser == null) {
            listener.onPause2();
        } else {
            loadUser();
        }
    }

    public final void loadUser() {
        // Prevents duplicate requests; loading is reset in the completion handler after both
        // success and failure.
        if (loading) {
            return;
        }
        loading = true;

        firestore
                .collection("users")
                .document(currentUser.getEmail())
                .get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    String uid = currentUser.getUid();
                    String name = task.getResult().getString("name");
                    String email = task.getResult().getString("email");
                    String premium = task.getResult().getString("isPremium");
                    // A missing isPremium field defaults to "0"; the other fields are passed on as
                    // null when absent.
                    if (premium == null) {
                        premium = "0";
                    }
                    String purchased = task.getResult().getString("purchased");
                    String expiry = task.getResult().getString("expiry");
                    // The photo URL comes from the auth account, not the document, and is null
                    // when the account has none.
                    user = new AdConfig(uid, email, name, premium, expiry, purchased, currentUser.getPhotoUrl() == null ? null : currentUser.getPhotoUrl().toString());


                    // onSelect runs before loaded is set, so a getOrCreate call made inside it
                    // sees loaded still false and replays nothing.
                    listener.onSelect(user);
                    loaded = true;
                } else {
                    listener.onPlay();
                    failed = true;
                }
                loading = false;
            }
        });

    }
}
