package app.callbacks;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Both the activity and the finished task are ignored; completion triggers nothing.
 */
public class LanguageTopicListener implements OnCompleteListener<Void> {

    public LanguageTopicListener(Activity activity) {}

    @Override
    public void onComplete(@NonNull Task<Void> task) {}
}
