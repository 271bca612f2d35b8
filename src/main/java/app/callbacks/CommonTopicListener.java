/*
 * A Task completion listener for a Void task. The constructor discards the given MainActivity, and
 * onComplete ignores the finished task.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import wedding.card.maker.activity.MainActivity;

public class CommonTopicListener implements OnCompleteListener<Void> {
    
    public CommonTopicListener(MainActivity activity) {
        
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {}
}
