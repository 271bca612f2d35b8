package app.invitation.core.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import thank.you.greetings.R;

import wedding.card.maker.activity.LoginActivity;
import wedding.card.maker.activity.NewMainActivity;
import wedding.card.maker.activity.ProfileActivity;
import wedding.card.maker.activity.StoreActivity;

/**
 * Home screen of NewMainActivity: starts a design from a template, a ready-made card or a gallery
 * photo, opens the saved designs, and leads to the store (when the store_enabled remote-config flag
 * is on), the profile and sign-in.
 */
public class NewMainFragment extends Fragment implements View.OnClickListener {
    public NewMainActivity host;
    public View storeButton;

    /**
     * The framework uses this to re-create the fragment; host is then set in onAttach.
     */
    public NewMainFragment() {
        // Required empty public constructor
    }

    /**
     * A host passed here is replaced in onAttach once the fragment is attached.
     */
    public NewMainFragment(NewMainActivity host) {
        this.host = host;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment re-created by the framework gets its host here.
        if (context instanceof NewMainActivity) {
            host = (NewMainActivity) context;
        } else {
            // Attaching to any other activity fails at once, since every click goes through host.
            throw new ClassCastException("Implement Interface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_main, container, false);
        view.findViewById(R.id.home_templates).setOnClickListener(this);
        view.findViewById(R.id.home_ready_made).setOnClickListener(this);
        view.findViewById(R.id.home_saved).setOnClickListener(this);
        view.findViewById(R.id.home_gallery).setOnClickListener(this);
        view.findViewById(R.id.home_profile).setOnClickListener(this);
        view.findViewById(R.id.home_login).setOnClickListener(this);
        storeButton = view.findViewById(R.id.home_store);
        storeButton.setOnClickListener(this);
        // The current flag applies when the view is created; later changes arrive through
        // showStore.
        showStore(host.storeEnabled);
        return view;
    }

    /**
     * Shows the store entry only while the store_enabled flag is on.
     */
    public void showStore(boolean enabled) {
        // Before onCreateView storeButton is null and the call is ignored; the flag is applied
        // again when the view is created.
        if (storeButton != null) {
            storeButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home_templates) {
            // A loaded interstitial is shown first; NewMainDismissCallback opens the templates
            // when it is dismissed or fails to show.
            if (host.interstitialAd != null) {
                host.interstitialAd.show(host);
            } else {
                host.showTemplateCategories();
            }
        } else if (id == R.id.home_ready_made) {
            host.showReadyMadeFragment();
        } else if (id == R.id.home_saved) {
            host.showSavedDesigns();
        } else if (id == R.id.home_gallery) {
            host.onGalleryRequested();
        } else if (id == R.id.home_store) {
            // The button is GONE while the flag is off, so it can only be tapped while the store
            // is enabled.
            startActivity(new Intent(host, StoreActivity.class));
        } else if (id == R.id.home_profile) {
            startActivity(new Intent(host, ProfileActivity.class));
        } else if (id == R.id.home_login) {
            startActivity(new Intent(host, LoginActivity.class));
        }
    }
}
