/*
 * Keeps one shared load of the readymade templates. The first load call creates the instance,
 * whose constructor starts the database read, and ReadymadeListener fills names and items. Later
 * calls only swap in the new callback and, once loaded is set, hand it the stored lists at once.
 */
package app.cloud.store;

import java.util.ArrayList;

import app.invitation.model.TemplateItem;

import com.google.firebase.database.FirebaseDatabase;

public class ReadymadeRepository {

    public ReadymadeCallback callback;
    public static ReadymadeRepository instance;
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<TemplateItem> items = new ArrayList<>();
    public static boolean loaded = false;

    public ReadymadeRepository(ReadymadeCallback callback) {
        this.callback = callback;
        FirebaseDatabase.getInstance().getReference().child("readymade").get().addOnCompleteListener(new ReadymadeListener(this));
    }

    public static void load(ReadymadeCallback callback) {
        if (instance == null)
            instance = new ReadymadeRepository(callback);
        else {
            instance.callback = callback;
            // Before the read finishes nothing is called here; the listener later calls whichever
            // callback is current at that moment.
            if (loaded)
                callback.onLoaded(instance.names, instance.items);
        }
    }

    public interface ReadymadeCallback {
        void onLoaded(ArrayList<String> names, ArrayList<TemplateItem> items);
    }
}
