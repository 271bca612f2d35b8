/*
 * Shows the frames of one sticker's sprite sheet in a grid, with a banner ad underneath. The
 * constructor starts loading through StickerCache with a StickerLoadCallback, which selects the
 * sticker and decodes its image, and then SpriteBitmapCallback builds the grid. Whichever finishes
 * second, onCreate or the bitmap load, builds the adapter, and bitmapReady passes that duty from
 * the load to onCreate. The ContentCallback methods show the ad container and load an ad, except
 * that onSelect hides it for ad-free users.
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

import adapter.SpriteAdapter2;

import app.sticker.callback.ContentCallback;

import app.cloud.store.StickerCache;
import app.cloud.store.UserRepository;

import app.invitation.model.AdConfig;
import app.invitation.model.SpriteLibrary;

import thank.you.greetings.R;

import wedding.card.maker.view.SpriteController;

public class StickerPickerDialog extends AlertDialog implements ContentCallback {

    public RecyclerView stickerRecycler;
    public SpriteAdapter2 stickerAdapter;
    public SpriteController spriteController;

    public SpriteLibrary selectedSticker;

    public Context context;

    /**
     * Set only by SpriteBitmapCallback, when the bitmap arrives before the recycler exists.
     */
    public boolean bitmapReady = false;
    public ProgressBar progressBar;

    public TextView adAltText;
    public AdView adView;

    @Override
    public void onPlay() {
        // adView and adAltText are assigned in onCreate, so this method and the two below depend
        // on onCreate having run.
        findViewById(R.id.frame_adView_parent).setVisibility(View.VISIBLE);

        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The alternate text is hidden only after an ad loads; if loading fails it stays
                // visible.
                adAltText.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    @Override
    public void onPause2() {
        findViewById(R.id.frame_adView_parent).setVisibility(View.VISIBLE);

        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adAltText.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    @Override
    public void onSelect(AdConfig config) {
        // adFree is compared as the string "1"; any other value, including "0", shows ads. A
        // null field would throw.
        if (config.adFree.equals("1")) {
            findViewById(R.id.frame_adView_parent).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.frame_adView_parent).setVisibility(View.VISIBLE);

        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adAltText.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    public StickerPickerDialog(Context context, int themeResId, String stickerId) {
        super(context, themeResId);
        this.context = context;

        // Loading starts at construction, before the dialog is shown, so the bitmap can arrive
        // before onCreate.
        StickerCache.getInstance(new StickerLoadCallback(this, stickerId, context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sticker_picker);
        adView = findViewById(R.id.frame_adView);
        adAltText = findViewById(R.id.sticker_picker_ad_alt);
        // The ad views are assigned before this call, so the ContentCallback methods can use
        // adView.
        UserRepository.getOrCreate(this);
        stickerRecycler = findViewById(R.id.sticker2_rcv);
        progressBar = findViewById(R.id.sticker_picker_progress_bar);

        // The sprite sheet may already have been loaded before the views existed
        if (bitmapReady) {
            progressBar.setVisibility(View.GONE);
            // spriteController and selectedSticker were set by the callbacks before bitmapReady
            // became true, so they are available here.
            stickerAdapter = new SpriteAdapter2(context, spriteController.frameCount(), spriteController, selectedSticker, this);
            stickerRecycler.setAdapter(stickerAdapter);
            stickerRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        }
    }
}
