/*
 * Shows frames in a 3-column grid and manages an ad banner above them. The two-argument
 * constructor asks FrameRepository for frames and thumbnails at once, so the answer can arrive
 * before or after onCreate has found the RecyclerView. onLoaded builds the adapter directly if the
 * view exists; otherwise it sets adapterPending, and onCreate builds the adapter once the layout
 * is inflated. onCreate also passes this dialog, as a ContentCallback, to
 * UserRepository.getOrCreate, and the ad handling lives in that interface's methods. Only the
 * two-argument constructor sets context and starts the request.
 */
package wedding.card.maker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import app.invitation.model.AdConfig;
import app.sticker.data.FrameImage;
import adapter.StickerAdapter;
import app.sticker.callback.ContentCallback;
import app.cloud.store.FrameRepository;
import app.cloud.store.UserRepository;

import thank.you.greetings.R;

public class FrameSelectionDialog extends AlertDialog implements ContentCallback {
    public RecyclerView stickerRecyclerView;
    public StickerAdapter adapter;
    public Context context;
    public AdView adView;
    public ArrayList<FrameImage> frames=new ArrayList<>();
    public ArrayList<FrameImage> thumbnails=new ArrayList<>();
    /**
     * Set when the frames arrive before onCreate; read once in onCreate to build the adapter late.
     */
    public boolean adapterPending=false;
    public FrameSelectionDialog(Context context) {
        super(context);
    }


    public FrameSelectionDialog(final Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        FrameRepository.request(new FrameRepository.FrameCallback() {
            @Override
            public void onFailure() {
                // Unlike the category pickers, a failure only shows a toast and leaves the dialog
                // open, with no adapter on the grid.
                Toast.makeText(context,getContext().getString(R.string.error_occured),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoaded(ArrayList<FrameImage> frames, ArrayList<FrameImage> thumbnails) {
                FrameSelectionDialog.this.frames=frames;
                FrameSelectionDialog.this.thumbnails=thumbnails;
                // Null means onCreate has not run yet. For example, if the repository answers
                // before show(), the lists are stored and the flag is set instead of touching
                // views.
                if(stickerRecyclerView==null){
                    adapterPending=true;
                }
                else {
                    adapter = new StickerAdapter(context, frames,FrameSelectionDialog.this,thumbnails);
                    stickerRecyclerView.setAdapter(adapter);
                    stickerRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sticker);
        // Hands this dialog to UserRepository as the ContentCallback; the ad methods below are its
        // callbacks.
        UserRepository.getOrCreate(this);
        stickerRecyclerView=findViewById(R.id.rcv_sticker);
        // Covers the case where the data came first: the lists saved by onLoaded are used here,
        // once the RecyclerView exists.
        if(adapterPending){
            adapter = new StickerAdapter(context, frames,FrameSelectionDialog.this,thumbnails);
            stickerRecyclerView.setAdapter(adapter);
            stickerRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        }
    }

    /**
     * onPlay and onPause2 both show the ad container and load an ad into frame_adView.
     */
    @Override
    public void onPlay() {
        findViewById(R.id.sticker_ad_parent).setVisibility(View.VISIBLE);
        adView = findViewById(R.id.frame_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The placeholder frame_adView_alt is hidden only after an ad actually loads, so it stays
        // visible if loading fails.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                findViewById(R.id.frame_adView_alt).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPause2() {
        findViewById(R.id.sticker_ad_parent).setVisibility(View.VISIBLE);
        adView = findViewById(R.id.frame_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                findViewById(R.id.frame_adView_alt).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSelect(AdConfig adConfig) {
        // The flag is a string, so only exactly "1" hides the ad area; any other value, such as
        // "0", shows it and loads an ad.
        if(adConfig.adFree.equals("1"))
            findViewById(R.id.sticker_ad_parent).setVisibility(View.GONE);
        else{
            findViewById(R.id.sticker_ad_parent).setVisibility(View.VISIBLE);
            adView = findViewById(R.id.frame_adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
                    findViewById(R.id.frame_adView_alt).setVisibility(View.GONE);
                }
            });

        }
    }

}
