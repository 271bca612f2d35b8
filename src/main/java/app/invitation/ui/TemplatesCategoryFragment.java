/*
 * Shows the list of template categories and a banner ad for the host activity. onAttach requires
 * the host to implement TemplatesCategoryListener, and onCreateView binds the views and routes the
 * gallery and colour chips to the host. When online, each onResume subscribes to
 * TemplateRepository and rebuilds the sorted category list. When offline, it hides the list,
 * chooser, ad and progress bar and shows a no-internet dialog. The ContentCallback methods decide
 * whether the banner loads, and onSelect hides it for an ad-free config.
 */
package app.invitation.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.chip.Chip;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import adapter.TemplateAdapter2;
import app.sticker.callback.ContentCallback;
import app.sticker.callback.ItemCallback;
import app.invitation.model.AdConfig;
import app.invitation.model.StickerDetail;
import app.cloud.store.TemplateRepository;
import app.cloud.store.UserRepository;

import common.kit.utils.DensityUtils;
import thank.you.greetings.R;

import wedding.card.maker.dialog.NoInternetDialog;

public class TemplatesCategoryFragment extends Fragment implements TemplateAdapter2.TemplateListener, ContentCallback {
    public TemplatesCategoryListener listener;
    public int requestCode = 101;
    /**
     * Titles of the loaded templates; the list is cleared, refilled and sorted on each load, and
     * the adapter is built over this same list.
     */
    public ArrayList<String> categories = new ArrayList<>();
    /**
     * Replaced by a new adapter on every successful load.
     */
    public TemplateAdapter2 adapter;
    public RecyclerView recyclerView;
    /**
     * Set in onAttach, once the fragment has a context.
     */
    public FirebaseAnalytics analytics;
    public Chip galleryChip;
    public Chip colorChip;
    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Fallback text, shown until a banner finishes loading.
     */
    public TextView adAltText;

    /**
     * onPlay, onPause2 and a shown-ad config all load the same banner. The fallback text is hidden
     * only after the ad listener's onAdLoaded() fires.
     */
    @Override
    public void onPlay() {
        adContainer.setVisibility(View.VISIBLE);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        adView.loadAd(adRequest);
        // Each call installs a new AdListener on the same AdView, replacing the one from any
        // earlier load.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adAltText.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPause2() {
        adContainer.setVisibility(View.VISIBLE);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adAltText.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSelect(AdConfig config) {
        // adFree is compared as a string, so only exactly "1" hides the container. Any other
        // value, such as "0" or "true", loads the banner, and a null adFree throws
        // NullPointerException here.
        if (config.adFree.equals("1")) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            AdRequest adRequest = requestBuilder.build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adAltText.setVisibility(View.GONE);
                }
            });
        }
    }

    public interface TemplatesCategoryListener {
        void onGalleryRequested();

        void onColorSelected(int color);
    }

    public TemplatesCategoryFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        analytics = FirebaseAnalytics.getInstance(context);
        // Throws ClassCastException when the host does not implement TemplatesCategoryListener,
        // since both chips call through listener.
        if (context instanceof TemplatesCategoryListener) {
            listener = (TemplatesCategoryListener) context;
        } else {
            throw new ClassCastException("Implement Interface");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_templates_category, container, false);

        // The ContentCallback methods use these three fields, so they must be bound before any of
        // those callbacks runs.
        adView = view.findViewById(R.id.templates_category_adView);
        adContainer = view.findViewById(R.id.templates_category_adView_parent);
        adAltText = view.findViewById(R.id.templates_category_adView_alt);

        UserRepository.getOrCreate(this);
        FirebaseFirestore.getInstance();

        colorChip = view.findViewById(R.id.chip_color);
        galleryChip = view.findViewById(R.id.chip_gallery);
        recyclerView = view.findViewById(R.id.templates_category_rcv);

        galleryChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGalleryRequested();
            }
        });
        colorChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(getContext(), listener);
            }
        });
        return view;
    }

    /**
     * The colour picker of the colour chip and of the home menu's "Choose from color". The picked
     * colour goes to the listener's onColorSelected.
     */
    public static void showColorPicker(Context context, final TemplatesCategoryListener listener) {
        // Static so it needs only a context, for the dialog and its strings, and a listener to
        // receive the colour.
        ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(context);
        builder.setTitle("ColorPicker Dialog");
        ColorPickerView pickerView = builder.getColorPickerView();
        if (pickerView != null) {
            pickerView.setPreferenceName("MyColorPickerDialog");
        }
        builder.setPositiveButton(context.getString(R.string.ok), new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                listener.onColorSelected(envelope.getColor());
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.attachAlphaSlideBar(true);
        builder.attachBrightnessSlideBar(true);
        builder.setBottomSpace(12);
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connectivity is checked on every resume, so resuming after going back online loads the
        // list again.
        if (DensityUtils.isOnline(getContext())) {
            // A new ItemCallback is attached on each resume, and its getView() checks let it run
            // while the fragment has no view.
            TemplateRepository.attachListener(new ItemCallback() {
                @Override
                public void onItemsLoaded(HashMap<String, StickerDetail> map) {
                    if (getView() != null && getView().findViewById(R.id.templates_category_progress_bar) != null) {
                        ProgressBar progressBar = getView().findViewById(R.id.templates_category_progress_bar);
                        progressBar.setVisibility(View.GONE);
                    }

                    //collect the name of each entry
                    Set<Map.Entry<String, StickerDetail>> entries = map.entrySet();
                    Iterator<Map.Entry<String, StickerDetail>> iterator = entries.iterator();
                    // The list is cleared first so repeated loads do not pile up titles. Map keys
                    // are ignored and only each value's title is kept, so two entries with the
                    // same title appear twice.
                    categories.clear();

                    while (iterator.hasNext()) {
                        Map.Entry<String, StickerDetail> next = iterator.next();
                        StickerDetail value = next.getValue();
                        categories.add(value.title);
                    }
                    // Natural String order is case-sensitive: for example "Zoo" sorts before
                    // "apple", because uppercase letters have lower code points. A null title
                    // would throw here.
                    Collections.sort(categories, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return o1.compareTo(o2);
                        }
                    });
                    // A fresh adapter and layout manager are set on each load; one vertical column
                    // makes the staggered grid behave as a single list.
                    adapter = new TemplateAdapter2(getContext(), categories, TemplatesCategoryFragment.this);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                }

                @Override
                public void onLoadFailed() {
                    // A failed load only shows a toast; the list keeps whatever it last showed.
                    Toast.makeText(getContext(), getString(R.string.fail_to_load_templates), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline, the content, chooser, ad and progress bar are hidden and NoInternetDialog
            // is shown. Nothing is retried until the next onResume.
            recyclerView.setVisibility(View.GONE);
            if (getView() != null) {
                getView().findViewById(R.id.template_category_chooser).setVisibility(View.GONE);
                getView().findViewById(R.id.templates_category_adView).setVisibility(View.GONE);
                getView().findViewById(R.id.templates_category_progress_bar).setVisibility(View.GONE);
            }
            new NoInternetDialog(getContext()).show();
        }
    }
}
