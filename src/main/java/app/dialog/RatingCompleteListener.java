/*
 * Completion listener for a Firestore document write that takes a RatingDialog but has empty
 * bodies, so a finished task, whether it succeeded or failed, triggers nothing.
 */
package app.dialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

import wedding.card.maker.dialog.RatingDialog;

public class RatingCompleteListener implements OnCompleteListener<DocumentReference> {

    public RatingCompleteListener(RatingDialog dialog) {

    }

    @Override
    public void onComplete(Task<DocumentReference> task) {
    }
}
