/*
 * Inflates the settings layout and wires its two rows to start activities; the fragment keeps no
 * state of its own.
 */
package wedding.card.maker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;

import thank.you.greetings.R;

/**
 * The "buy" tab of MainActivity: opens the premium screen, and the account screen (profile when
 * signed in, otherwise sign-in).
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        view.findViewById(R.id.settings_premium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PremiumActivity.class));
            }
        });
        view.findViewById(R.id.settings_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in is checked at click time, so signing in or out after the view was built
                // still takes effect.
                boolean signedIn = FirebaseAuth.getInstance().getCurrentUser() != null;
                startActivity(new Intent(getActivity(), signedIn ? ProfileActivity.class : LoginActivity.class));
            }
        });
        return view;
    }
}
