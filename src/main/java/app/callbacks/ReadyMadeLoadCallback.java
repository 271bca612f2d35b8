package app.callbacks;

import androidx.recyclerview.widget.GridLayoutManager;

import adapter.ReadymadeAdapter;
import app.invitation.model.TemplateItem;
import wedding.card.maker.activity.ReadyMadeActivity;

/**
 * Builds the ready-made template grid from a query result. Each document supplies its id plus its
 * "json" and "thumbnail" fields.
 */
public class ReadyMadeLoadCallback implements c.d.b.b.o.d_2<c.d.e.y.z> {
    public final ReadyMadeActivity activity;

    public ReadyMadeLoadCallback(ReadyMadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.d.b.b.o.i_2<c.d.e.y.z> task) {
        // On failure nothing is added and no adapter is set.
        if (task.r()) {
            for (c.d.e.y.k_2 doc : task.n().g()) {
                String id = doc.g();
                String json = doc.h("json");
                String thumbnail = doc.h("thumbnail");

                TemplateItem model = new TemplateItem(thumbnail, json, id);
                // Items are appended; activity.templates is never cleared here.
                activity.templates.add(model);
            }
            activity.adapter = new ReadymadeAdapter(activity, activity.templates, activity);
            activity.gridView.setAdapter(activity.adapter);
            // Two columns.
            activity.gridView.setLayoutManager(new GridLayoutManager(activity, 2));
            activity.gridView.setHasFixedSize(false);
        }
    }
}
