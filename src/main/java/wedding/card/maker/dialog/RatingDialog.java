/*
 * Collects a smiley rating and optional text in a bottom sheet. A rating of 5 opens the app's Play
 * Store page, 1 to 4 is stored with the text in the Firestore "feedbacks" collection, and no
 * selection just closes the sheet. Both constructors get the Firestore instance, while context is
 * always taken again from the fragment in onViewCreated.
 */
package wedding.card.maker.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.FirebaseFirestore;
import com.hsalf.smileyrating.SmileyRating;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.dialog.RatingCompleteListener;
import thank.you.greetings.R;

public class RatingDialog extends BottomSheetDialogFragment {

    public SmileyRating smileyRating;
    public TextInputEditText feedbackInput;
    public AppCompatButton submitButton;
    public ImageView closeButton;
    public Context context;
    public FirebaseFirestore firestore;
    /**
     * A public no-argument constructor is what the fragment framework uses to recreate a fragment,
     * so this path must also set up firestore.
     */
    public RatingDialog(){
        firestore=FirebaseFirestore.getInstance();
    }
    public RatingDialog(Context context){
        this.context=context;
        firestore=FirebaseFirestore.getInstance();


    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rating,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reassigned from the attached fragment, so context is set even when the no-argument
        // constructor was used.
        context=requireContext();
        closeButton=view.findViewById(R.id.dialog_rating_close);
        submitButton=view.findViewById(R.id.dialog_rating_submit);
        feedbackInput=view.findViewById(R.id.dialog_rating_feedback);
        smileyRating=view.findViewById(R.id.dialog_rating_smileyrating);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RatingDialog.this.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmileyRating.Type selectedSmiley = smileyRating.getSelectedSmiley();
                final int rating;
                // No smiley maps to -1, which skips both the store link and the save; the sheet
                // just closes.
                if(SmileyRating.Type.NONE==selectedSmiley){
                    rating=-1;
                }
                else{
                    rating=selectedSmiley.getRating();
                }
                if(rating!=-1){
                    // A top rating only opens the store page; nothing is written to Firestore for
                    // it.
                    if(rating==5){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=thank.you.greetings")));
                    }
                    else{
                        // For ratings 1 to 4, both values are stored as strings. For example,
                        // three smileys with "slow" gives rating "3" and description "slow".
                        final Map<String, String> data = new HashMap<>();
                        data.put("rating", String.valueOf(rating));
                        data.put("description",feedbackInput.getText().toString());
                        firestore.collection("feedbacks").add(data)
                                .addOnCompleteListener(new RatingCompleteListener(RatingDialog.this));
                        // The thank-you toast is shown as soon as the write is queued, without
                        // waiting for RatingCompleteListener to hear the result.
                        Toast.makeText(context,"Thanks for Reviewing",Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs after every branch, including no selection.
                RatingDialog.this.dismiss();
            }
        });
    }
}
