/*
 * Dialog that lists templates for one category in a grid and reports a pick to the host. onCreate
 * posts a TemplateCategoryTask. That task attaches a repository listener, which loads the
 * category's sprite bitmap and builds a TemplateAdapter through TemplateBitmapCallback. The same
 * category field is used as the map key at each step. The three ContentCallback methods show or
 * hide the banner ad frame.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.chip.Chip;
import com.google.firebase.firestore.FirebaseFirestore;

import app.sticker.callback.ContentCallback;
import app.invitation.model.AdConfig;
import app.cloud.store.UserRepository;

import thank.you.greetings.R;

public class TemplateCategoryDialog extends AlertDialog implements ContentCallback {
    public RecyclerView templateList;
    public TemplateSelectListener listener;
    public String category;
    public AdView adView;

    public TemplateCategoryDialog(Context context, int themeResId, String category) {
        super(context, themeResId);
        // The returned instance is discarded; only the default Firestore instance is obtained
        // here.
        FirebaseFirestore.getInstance();
        // Used later as the key into the loaded template map.
        this.category = category;

        // The host context becomes the listener when it implements the interface
        if(context instanceof TemplateSelectListener)
            listener = (TemplateSelectListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_category_selection_dialog);
        // Passes this dialog, a ContentCallback, to UserRepository.
        UserRepository.getOrCreate(this);

        // Looked up here but not used afterwards.
        Chip colorChip = findViewById(R.id.chip_color);
        Chip galleryChip = findViewById(R.id.chip_gallery);

        templateList = findViewById(R.id.templates_category_rcv);

        // post runs the task from the message queue after templateList is attached, so the
        // repository listener is set up only after the layout exists.
        templateList.post(new TemplateCategoryTask(this));
    }

    /**
     * Implemented by the host context to receive the chosen template's local path, remote URI and
     * category.
     */
    public interface TemplateSelectListener {
        void onTemplateSelected(String localPath, String remoteUri, String category);
    }

    @Override
    public void onPlay() {
        // adView is looked up here each time, not in onCreate.
        findViewById(R.id.frame_layout_ad_template_category).setVisibility(View.VISIBLE);
        adView = findViewById(R.id.template_category_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                findViewById(R.id.template_category_adView_alt).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPause2() {
        // Same steps as onPlay.
        findViewById(R.id.frame_layout_ad_template_category).setVisibility(View.VISIBLE);
        adView = findViewById(R.id.template_category_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                findViewById(R.id.template_category_adView_alt).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSelect(AdConfig config) {
        // Only the exact string "1" hides the frame. Any other value shows it and loads a banner.
        if(!config.adFree.equals("1")) {
            findViewById(R.id.frame_layout_ad_template_category).setVisibility(View.VISIBLE);
            adView = findViewById(R.id.template_category_adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    findViewById(R.id.template_category_adView_alt).setVisibility(View.GONE);
                }
            });
        } else
            findViewById(R.id.frame_layout_ad_template_category).setVisibility(View.GONE);
    }
}
