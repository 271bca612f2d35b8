/*
 * Shows category names in a 3-column grid, with an ad banner, for the user to pick from. The
 * two-argument constructor asks StickerCache for its sticker sets right away; because the answer
 * may come before or after onCreate, the callback either fills the RecyclerView at once or stores
 * the list and sets categoriesPending for onCreate to finish. onCreate also registers this dialog
 * with UserRepository as a ContentCallback, and onPlay, onPause2 and onSelect show, load or hide
 * the ad area. The one-argument constructor sets no context and starts no load.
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
import adapter.CategoryAdapter;
import app.sticker.callback.ContentCallback;
import app.sticker.callback.StickerSetCallback;
import app.cloud.store.StickerCache;
import app.cloud.store.UserRepository;

import thank.you.greetings.R;

public class FramesCategoryPickerDialog extends AlertDialog implements ContentCallback {
    public RecyclerView categoryRecyclerView;
    public CategoryAdapter adapter;
    public Context context;
    public AdView adView;
    public ArrayList<String> categories=new ArrayList<>();
    /**
     * True only when the categories arrived while the RecyclerView was still null.
     */
    public boolean categoriesPending=false;
    public FramesCategoryPickerDialog(Context context) {
        super(context);
    }


    public FramesCategoryPickerDialog(final Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        // Only the category list is kept; the map of SpriteLibrary objects passed alongside it is
        // not used by this dialog.
        StickerCache.getInstance(new StickerSetCallback() {
            @Override
            public void onStickerSetsLoaded(ArrayList<String> categoryList,  HashMap<String, SpriteLibrary> libraryMap) {
                FramesCategoryPickerDialog.this.categories=categoryList;
                // A null view means setContentView has not run yet, so the list is stored for
                // onCreate instead.
                if(categoryRecyclerView==null){
                    categoriesPending=true;
                }
                else {
                    adapter = new CategoryAdapter(context, categoryList,FramesCategoryPickerDialog.this);
                    categoryRecyclerView.setAdapter(adapter);
                    categoryRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                }

            }

            @Override
            public void onStickerSetsLoadFailed(String error) {
                // A load failure shows the error text and closes the dialog, so no empty grid is
                // left on screen.
                Toast.makeText(context,error,Toast.LENGTH_SHORT).show();
                FramesCategoryPickerDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sticker_category);
        // Registers this dialog as the ContentCallback whose methods below manage the ad area.
        UserRepository.getOrCreate(this);
        categoryRecyclerView=findViewById(R.id.sticker_category_rcv);
        // Builds the adapter from the list saved earlier when the data beat the layout; otherwise
        // the callback will build it later.
        if(categoriesPending){
            adapter = new CategoryAdapter(context, categories,FramesCategoryPickerDialog.this);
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
        // The fallback view sticker_category_adView_alt is hidden only once an ad has loaded, so
        // it remains if the request fails.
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
        // adFree is compared with the string "1"; for "1" the ad area is hidden and no request is
        // made, while any other value shows it and loads an ad.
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
