/*
 * A Task completion listener for a Void task. The constructor ignores the NewMainActivity, and
 * onComplete has no body.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import wedding.card.maker.activity.NewMainActivity;

public class NewMainLanguageTopicListener implements OnCompleteListener<Void> {

    public NewMainLanguageTopicListener(NewMainActivity activity) {
        
    }
    @Override
    public void onComplete(Task<Void> task) {}
}
