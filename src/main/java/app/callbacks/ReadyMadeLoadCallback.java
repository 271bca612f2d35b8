/*
 * Turns the result of a template query into the ready-made grid. Each returned document becomes a
 * TemplateItem appended to the activity's list, without clearing it, and a new adapter over that
 * list is set on a two-column grid. A failed query shows a toast and leaves the grid as it was.
 */
package app.callbacks;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import thank.you.greetings.R;

import adapter.ReadymadeAdapter;
import app.invitation.model.TemplateItem;
import wedding.card.maker.activity.ReadyMadeActivity;

public class ReadyMadeLoadCallback implements OnCompleteListener<QuerySnapshot> {
    public final ReadyMadeActivity activity;

    public ReadyMadeLoadCallback(ReadyMadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            for (DocumentSnapshot doc : task.getResult().getDocuments()) {
                String id = doc.getId();
                // getString gives null for a missing field, so an item can carry a null json or
                // thumbnail.
                String json = doc.getString("json");
                String thumbnail = doc.getString("thumbnail");

                TemplateItem model = new TemplateItem(thumbnail, json, id);
                activity.templates.add(model);
            }
            // The adapter is set even when no documents came back, which gives an empty grid.
            activity.adapter = new ReadymadeAdapter(activity, activity.templates, activity);
            activity.gridView.setAdapter(activity.adapter);
            activity.gridView.setLayoutManager(new GridLayoutManager(activity, 2));
            activity.gridView.setHasFixedSize(false);
        } else {
            Toast.makeText(activity, activity.getString(R.string.fail_to_load_templates), Toast.LENGTH_SHORT).show();
        }
    }
}
