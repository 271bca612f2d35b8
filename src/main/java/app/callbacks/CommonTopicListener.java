package app.callbacks;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Ignores the activity and the finished task; completion has no effect.
 */
public class CommonTopicListener implements OnCompleteListener<Void> {
    
    public CommonTopicListener(Activity activity) {
        
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {}
}
