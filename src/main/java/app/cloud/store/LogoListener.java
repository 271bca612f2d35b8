package app.cloud.store;

import c.d.b.b.o.d_2;
import c.d.b.b.o.i_2;
import c.d.e.t.b_2;
import c.d.e.t.b_2$a;
import c.d.e.t.b_2$a$a;

import java.util.Iterator;

import app.sticker.callback.LoadCallback;

/**
 * Builds a category-to-logo map from the children of the result node.
 */
public class LogoListener implements d_2<b_2> {

    public final CategoryRepository2 owner;

    public LogoListener(CategoryRepository2 owner) {
        this.owner = owner;
    }

    @Override
    public void a(i_2<b_2> task) {
        if (task.r()) {
            b_2$a children = (b_2$a) task.n().b();
            for(Iterator<b_2> iterator = new b_2$a$a(children); iterator.hasNext(); ) {
                b_2 node = iterator.next();
                String key = node.c();
                String logo = node.a("logo").d().toString();
                // Keys come from the node names, so a repeated key overwrites its logo.
                owner.categories.put(key, logo);
            }

            owner.loaded = true;
            LoadCallback listener = CategoryRepository2.instance.listener;
            listener.onLoaded(owner.categories, owner.toCategoryList(owner.categories));
        } else {
            owner.failed = true;
            task.m().printStackTrace();
            CategoryRepository2.instance.listener.onLoadError();
        }
        // Cleared on both success and failure so another fetch can start.
        owner.fetching = false;
    }
}
