/*
 * Completes a Realtime Database read for CategoryRepository2. Each child node's key is mapped to
 * the string value of its "logo" child in the owner's categories map. The owner is then marked
 * loaded, and its instance's listener receives the map together with the list that toCategoryList
 * derives from it. On failure the owner is marked failed, the exception is printed and onLoadError
 * is reported.
 */
package app.cloud.store;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;

public class LogoListener implements OnCompleteListener<DataSnapshot> {

    public final CategoryRepository2 owner;

    public LogoListener(CategoryRepository2 owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<DataSnapshot> task) {
        if (task.isSuccessful()) {
            for (DataSnapshot node : task.getResult().getChildren()) {
                String key = node.getKey();
                String logo = node.child("logo").getValue().toString();
                owner.categories.put(key, logo);
            }

            owner.loaded = true;
            CategoryRepository2.instance.listener.onLoaded(owner.categories, owner.toCategoryList(owner.categories));
        } else {
            owner.failed = true;
            task.getException().printStackTrace();
            CategoryRepository2.instance.listener.onLoadError();
        }
        // Cleared only after the listener has been called, in either outcome.
        owner.fetching = false;
    }
}
