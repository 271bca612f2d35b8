package app.dialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import wedding.card.maker.dialog.RatingDialog;

/**
 * Task listener for the rating dialog; both constructor and onComplete do nothing.
 */
public class RatingCompleteListener implements OnCompleteListener<c.d.e.y.j_2> {

    public RatingCompleteListener(RatingDialog dialog) {

    }

    @Override
    public void onComplete(Task<c.d.e.y.j_2> task) {
    }
}
