/*
 * Shows the saved picture of a finished design and closes on the toolbar's up arrow. The model
 * arrives through the intent. The image view stays empty when the extra, its path or the decoded
 * file is missing.
 */
package wedding.card.maker.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

import app.invitation.model.InvitationModel;
import thank.you.greetings.R;

/**
 * Shown after a design is saved: displays the saved picture of the design passed as the
 * Serializable extra "MODEL" (its thumbnail is the path of the saved JPEG).
 */
public class DesignCompleteActivity extends AppCompatActivity {
    public InvitationModel designModel;
    public ImageView designImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_complete);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        designImage = findViewById(R.id.design_complete_image);

        // The instanceof test rejects both a missing extra and one of another type, so no cast can
        // fail.
        Serializable model = getIntent().getSerializableExtra("MODEL");
        if (model instanceof InvitationModel) {
            designModel = (InvitationModel) model;
            if (designModel.thumbnail != null) {
                // decodeFile returns null when the file is missing or is not a decodable image,
                // and the next check covers that case.
                Bitmap bitmap = BitmapFactory.decodeFile(designModel.thumbnail);
                if (bitmap != null) {
                    designImage.setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home; finishing returns to
        // whichever screen started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
