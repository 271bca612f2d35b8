package app.cloud.store;

import c.d.b.b.o.d_2;
import c.d.b.b.o.i_2;
import c.d.e.y.k_2;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import app.sticker.callback.ContentCallback;

import app.sticker.core.model.AdConfig;

public class UserRepository {

    public FirebaseFirestore firestore;
    public FirebaseAuth auth;
    public c.d.e.q.o currentUser;
    public static UserRepository instance;
    public AdConfig user;
    public ContentCallback listener;
    public boolean loading = false;
    public boolean failed = false;
    public boolean loaded = false;


    /**
     * Clears all state and rereads the signed-in user, so it also retries after a failure;
     * requires getOrCreate to have run first.
     */
    public static void reload() {
        instance.loaded = false;
        instance.loading = false;
        instance.failed = false;
        instance.currentUser = instance.auth.f;
        if (instance.currentUser == null) {
            instance.listener.onPause2();
        } else {
            instance.loadUser();
        }
    }
    /**
     * Existing state is replayed to the new listener; while a load is still running nothing is
     * sent and the callback reaches this listener when it finishes.
     */
    public static UserRepository getOrCreate(ContentCallback listener) {
        if (instance == null) {
            instance = new UserRepository(listener);
        } else {
            instance.listener = listener;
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
        firestore = FirebaseFirestore.b();
        auth = FirebaseAuth.getInstance();
        currentUser = auth.f;
        if (currentUser == null) {
            listener.onPause2();
        } else {
            loadUser();
        }
    }

    /**
     * The loading guard stops a second request while one is running.
     */
    public final void loadUser() {
        if (loading) {
            return;
        }
        loading = true;

        firestore
                .a("users")
                .j(currentUser.U())
                .b().c(new d_2<k_2>() {
            @Override
            public void a(i_2<k_2> task) {
                if (task.r()) {
                    String uid = currentUser.Z();
                    String name = task.n().h("name");
                    String email = task.n().h("email");
                    String premium = task.n().h("isPremium");
                    // A document without isPremium is treated as "0".
                    if (premium == null) {
                        premium = "0";
                    }
                    String purchased = task.n().h("purchased");
                    String expiry = task.n().h("expiry");
                    user = new AdConfig(uid, email, name, premium, expiry, purchased, currentUser.W().toString());


                    // The listener hears of the user before loaded is set, so a listener reading
                    // loaded from inside onSelect sees false.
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
