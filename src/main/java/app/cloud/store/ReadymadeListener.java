/*
 * Completes ReadymadeRepository's read of the "readymade" tree, in which each top-level child is a
 * category and that category's children each hold a json and a thumbnail value. Every category key
 * is recorded in names, and every entry is flattened into one TemplateItem list tagged with its
 * category. The repository is then marked loaded and both lists go to the current callback.
 */
package app.cloud.store;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;

import app.invitation.model.TemplateItem;

public class ReadymadeListener implements OnCompleteListener<DataSnapshot> {

    public final ReadymadeRepository repository;

    public ReadymadeListener(ReadymadeRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onComplete(Task<DataSnapshot> task) {
        if (task.isSuccessful()) {
            for (DataSnapshot node : task.getResult().getChildren()) {
                String category = node.getKey();
                // Added before its entries are read, so a category with no entries still appears
                // in names.
                repository.names.add(category);
                for (DataSnapshot current : node.getChildren()) {
                    String json = (String) current.child("json").getValue();
                    String thumbnail = (String) current.child("thumbnail").getValue();
                    repository.items.add(new TemplateItem(thumbnail, json, category));
                }
            }

            ReadymadeRepository.loaded = true;
            repository.callback.onLoaded(repository.names, repository.items);
        } else {
            // A failed query is dropped, so the next load asks again.
            ReadymadeRepository.instance = null;
        }
    }
}
