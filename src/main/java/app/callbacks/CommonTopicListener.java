package app.callbacks;

import wedding.card.maker.activity.MainActivity;

/**
 * Ignores the activity and the finished task; completion has no effect.
 */
public class CommonTopicListener implements c.d.b.b.o.d_2<Void> {
    
    public CommonTopicListener(MainActivity activity) {
        
    }

    @Override
    public void a(c.d.b.b.o.i_2<Void> task) {}
}
