package app.callbacks;

import wedding.card.maker.activity.MainActivity;

/**
 * Both the activity and the finished task are ignored; completion triggers nothing.
 */
public class LanguageTopicListener implements c.d.b.b.o.d_2<Void> {

    public LanguageTopicListener(MainActivity activity) {}

    @Override
    public void a(c.d.b.b.o.i_2<Void> task) {}
}
