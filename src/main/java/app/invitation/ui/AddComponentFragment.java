/*
 * Inflates a panel whose five buttons each call one method of the host's callback; the host is
 * bound in onAttach, and the fragment itself keeps no record of what was added.
 */
package app.invitation.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import thank.you.greetings.R;

/**
 * The editor's base panel: five buttons that ask the host to add a text, frame, photo, sticker
 * or QR code. Activities using this fragment must implement {@link AddComponentCallback}.
 */
public class AddComponentFragment extends Fragment {
    /**
     * Set in onAttach, which runs before onCreateView, so the click handlers never read it as
     * null.
     */
    public AddComponentCallback listener;

    /**
     * The framework re-creates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public AddComponentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the callback fails at attach time with ClassCastException instead of at
        // the first click.
        if (context instanceof AddComponentCallback) {
            listener = (AddComponentCallback) context;
        } else {
            throw new ClassCastException("Implement Add Component Callback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View root = inflater.inflate(R.layout.fragment_add_component, container, false);
        root.findViewById(R.id.add_component_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addText();
            }
        });
        root.findViewById(R.id.add_component_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addFrame();
            }
        });
        root.findViewById(R.id.add_component_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addGallery();
            }
        });
        root.findViewById(R.id.add_component_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addSticker();
            }
        });
        root.findViewById(R.id.add_component_qr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addQrCode();
            }
        });
        return root;
    }

    /**
     * Implemented by the hosting activity; every method takes no arguments and is called from a
     * button click on the main thread.
     */
    public interface AddComponentCallback {
        void addText();

        void addFrame();

        void addGallery();

        void addSticker();

        void addQrCode();
    }
}
