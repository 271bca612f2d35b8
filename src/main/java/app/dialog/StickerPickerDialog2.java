/*
 * Dialog that shows the frames of one sprite-sheet sticker in a grid, with a banner ad below. The
 * constructor starts the sticker load, so the bitmap can arrive before or after onCreate.
 * StickerBitmapCallback and onCreate share spriteController, selectedSticker and pendingSetup, and
 * whichever runs second builds the SpriteAdapter. The three ContentCallback methods decide whether
 * the ad frame is shown and loaded.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import adapter.SpriteAdapter;
import app.sticker.callback.ContentCallback;
import app.invitation.model.AdConfig;
import app.invitation.model.SpriteLibrary;
import app.cloud.store.StickerRepository;
import app.cloud.store.UserRepository;

import thank.you.greetings.R;

import wedding.card.maker.view.SpriteController;

public class StickerPickerDialog2 extends AlertDialog implements ContentCallback {
    public SpriteController spriteController;
    public SpriteAdapter adapter;

    public RecyclerView stickerList;
    public SpriteLibrary selectedSticker;
    public AdView adView;
    public TextView adAltText;
    public ProgressBar progressBar;

    /**
     * Set only by StickerBitmapCallback when the bitmap arrives before the views exist.
     */
    public boolean pendingSetup = false;
    public Context hostContext;

    public StickerPickerDialog2(Context context, int themeResId, String targetKey) {
        super(context, themeResId);
        this.hostContext = context;

        // The load starts at construction, before show() and onCreate.
        StickerRepository.getInstance(
                new StickerLoadCallback(this, targetKey, context));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sticker_picker);

        adView = findViewById(R.id.frame_adView);
        adAltText = findViewById(R.id.sticker_picker_ad_alt);

        // Passes this dialog, a ContentCallback, to UserRepository. adView and adAltText are
        // looked up first, so they already exist when these calls are made.
        UserRepository.getOrCreate(this);
        stickerList = findViewById(R.id.sticker2_rcv);
        progressBar = findViewById(R.id.sticker_picker_progress_bar);

        // The sprite sheet finished loading before the views existed
        if(pendingSetup) {
            progressBar.setVisibility(View.GONE);
            adapter = new SpriteAdapter(hostContext, spriteController.frameCount(),
                    spriteController, selectedSticker, this);
            stickerList.setAdapter(adapter);
            stickerList.setLayoutManager(new GridLayoutManager(hostContext, 4));
        }
    }

    @Override
    public void onPlay() {
        // Shows the ad frame and requests a banner. The placeholder text stays visible until a
        // banner loads.
        findViewById(R.id.frame_adView_parent).setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            public void onAdClosed() {}

            public void onAdLoaded() {
                adAltText.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPause2() {
        // Same steps as onPlay.
        findViewById(R.id.frame_adView_parent).setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            public void onAdClosed() {}

            public void onAdLoaded() {
                adAltText.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSelect(AdConfig config) {
        // Only an adFree value of exactly "1" hides the ad frame. Any other string, such as "0",
        // shows it and loads a banner.
        if (!config.adFree.equals("1")) {
            findViewById(R.id.frame_adView_parent).setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                public void onAdClosed() {}

                public void onAdLoaded() {
                    adAltText.setVisibility(View.GONE);
                }
            });
        } else
            findViewById(R.id.frame_adView_parent).setVisibility(View.GONE);
    }
}
