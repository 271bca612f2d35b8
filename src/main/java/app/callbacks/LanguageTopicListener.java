/*
 * A Task completion listener for a Void task. It keeps nothing from the given MainActivity, and
 * its onComplete does nothing.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import wedding.card.maker.activity.MainActivity;

public class LanguageTopicListener implements OnCompleteListener<Void> {

    public LanguageTopicListener(MainActivity activity) {}

    @Override
    public void onComplete(@NonNull Task<Void> task) {}
}
