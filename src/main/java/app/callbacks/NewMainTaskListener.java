package app.callbacks;

import wedding.card.maker.activity.NewMainActivity;

/**
 * Ignores the activity and the finished task; completion has no effect.
 */
public class NewMainTaskListener implements c.d.b.b.o.d_2<Void> {

    public NewMainTaskListener(NewMainActivity activity) {
        
    }
    @Override
    public void a(c.d.b.b.o.i_2<Void> task) {}
}
