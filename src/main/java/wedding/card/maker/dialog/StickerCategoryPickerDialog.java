/*
 * Shows sticker category names in a 3-column grid, with an ad banner. The two-argument constructor
 * asks StickerRepository for its category keys at once. The onKeysChanged callback fills the
 * RecyclerView directly if onCreate has already run; otherwise it keeps the names and sets
 * categoriesPending so onCreate builds the adapter. onCreate also registers this dialog with
 * UserRepository as a ContentCallback, through which onPlay, onPause2 and onSelect control the ad
 * area. A failure shows the message and dismisses the dialog.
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
import java.util.HashMap;

import app.invitation.model.AdConfig;
import app.invitation.model.SpriteLibrary;
import adapter.StickerCategoryAdapter;
import app.sticker.callback.ContentCallback;
import app.sticker.callback.KeyCallback;
import app.cloud.store.StickerRepository;
import app.cloud.store.UserRepository;

import thank.you.greetings.R;

public class StickerCategoryPickerDialog extends AlertDialog implements ContentCallback {
    public RecyclerView categoryRecyclerView;
    public StickerCategoryAdapter adapter;
    public Context context;
    public AdView adView;
    public ArrayList<String> categories=new ArrayList<>();
    /**
     * Set only when the names came before the RecyclerView existed; onCreate checks it once.
     */
    public boolean categoriesPending=false;
    public StickerCategoryPickerDialog(Context context) {
        super(context);
    }


    public StickerCategoryPickerDialog(final Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        // The map of SpriteLibrary objects passed to onKeysChanged is ignored; only the names feed
        // the adapter.
        StickerRepository.getInstance(new KeyCallback() {
            @Override
            public void onKeysLoadFailed(String message) {
                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                // On failure the dialog closes after showing the message, so the user never sees
                // an empty picker.
                StickerCategoryPickerDialog.this.dismiss();
            }

            @Override
            public void onKeysChanged(ArrayList<String> categoryNames,HashMap<String, SpriteLibrary> map) {
                StickerCategoryPickerDialog.this.categories=categoryNames;
                // The view is null until onCreate runs setContentView; in that case the list is
                // kept for later.
                if(categoryRecyclerView==null){
                    categoriesPending=true;
                }
                else {

                    // Each time onKeysChanged fires with a ready view, a new adapter replaces the
                    // old one rather than updating it.
                    adapter = new StickerCategoryAdapter(context, categoryNames,StickerCategoryPickerDialog.this);
                    categoryRecyclerView.setAdapter(adapter);
                    categoryRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sticker_category);
        // Passes this dialog as the ContentCallback that receives the ad callbacks below.
        UserRepository.getOrCreate(this);
        categoryRecyclerView=findViewById(R.id.sticker_category_rcv);
        // Finishes the early-arrival case, using the names saved by the callback.
        if(categoriesPending){
            adapter = new StickerCategoryAdapter(context, categories,StickerCategoryPickerDialog.this);
            categoryRecyclerView.setAdapter(adapter);
            categoryRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        }
    }

    @Override
    public void onPlay() {
        findViewById(R.id.frame_layout_parent_sticker_category).setVisibility(View.VISIBLE);
        adView = findViewById(R.id.sticker_category_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The alternate view sticker_category_adView_alt is hidden only when an ad loads, so it
        // stays in place when no ad arrives.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                findViewById(R.id.sticker_category_adView_alt).setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onPause2() {
        findViewById(R.id.frame_layout_parent_sticker_category).setVisibility(View.VISIBLE);
        adView = findViewById(R.id.sticker_category_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                findViewById(R.id.sticker_category_adView_alt).setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onSelect(AdConfig adConfig) {
        // Only the exact string "1" hides the ad area without a request; any other value shows the
        // area and loads a new ad.
        if(adConfig.adFree.equals("1"))
            findViewById(R.id.frame_layout_parent_sticker_category).setVisibility(View.GONE);
        else{
            findViewById(R.id.frame_layout_parent_sticker_category).setVisibility(View.VISIBLE);
            adView = findViewById(R.id.sticker_category_adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
                    findViewById(R.id.sticker_category_adView_alt).setVisibility(View.GONE);
                }
            });

        }
    }


}
