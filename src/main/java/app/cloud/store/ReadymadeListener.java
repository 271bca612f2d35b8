package app.cloud.store;

import c.d.b.b.o.d_2;
import c.d.b.b.o.i_2;
import c.d.e.t.b_2;
import c.d.e.t.b_2$a;
import c.d.e.t.b_2$a$a;

import java.util.Iterator;

import app.studio.core.model.TemplateItem;

/**
 * Walks a two-level tree: each child is a category, and each grandchild holds json and thumbnail
 * values.
 */
public class ReadymadeListener implements d_2<b_2> {

    public final ReadymadeRepository repository;

    public ReadymadeListener(ReadymadeRepository repository) {
        this.repository = repository;
    }

    @Override
    public void a(i_2<b_2> task) {
        if (task.r()) {
            b_2$a children = (b_2$a) task.n().b();
            for(Iterator<b_2> it = new b_2$a$a(children); it.hasNext(); ) {
                b_2 node = it.next();
                String category = node.c();
                // Names and items are appended, so a second load adds duplicates instead of
                // replacing them.
                repository.names.add(category);
                b_2$a templates = (b_2$a) node.b();
                for(Iterator<b_2> it1 = new b_2$a$a(templates); it1.hasNext();) {
                    b_2 current = it1.next();
                    String json = (String) current.a("json").d();
                    String thumbnail = (String) current.a("thumbnail").d();
                    repository.items.add(new TemplateItem(thumbnail, json, category));
                }
            }

            ReadymadeRepository.loaded = true;
            // Failure is not reported; the callback only ever runs on success.
            repository.callback.onLoaded(repository.names, repository.items);
        }
    }
}
