package app.invitation.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONObject;

import adapter.CardAdapter;
import app.cloud.store.UserRepository;
import app.invitation.model.AdConfig;
import app.invitation.model.InvitationModel;
import app.sticker.callback.ContentCallback;

import thank.you.greetings.R;

import wedding.card.maker.activity.GreetingsMakerActivity;
import wedding.card.maker.activity.GreetingsMakerActivity2;

/**
 * Lists the saved designs (InvitationInfo rows) as cards. A tap opens the design in the editor,
 * after the interstitial when one is loaded and the user is not premium; the delete icon asks and
 * removes the row (AlarmCancelListener), which refreshes the list through onResume.
 */
public class SavedDesignFragment extends Fragment implements ContentCallback {
    public ArrayList<InvitationModel> cards = new ArrayList<>();
    public InvitationModel selectedInvitation;
    public InterstitialAd adLoader;
    /**
     * true hides the interstitial; only the ContentCallback methods below set it.
     */
    public boolean adHidden;
    public CardAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyText;
    public SavedDesignCallback callback;

    public interface SavedDesignCallback {
        void onCreateInvitation();
    }

    public SavedDesignFragment() {
        // Required empty public constructor
    }

    /**
     * Opens the selected design in the editor that made it.
     */
    public static void openMaker(SavedDesignFragment fragment) {
        // Nothing opens while the fragment is detached or before a card has been chosen.
        if (fragment.getActivity() == null || fragment.selectedInvitation == null) {
            return;
        }
        // Only GreetingsMakerActivity writes a main_type_uri template with overlays; it reopens
        // its own designs. Any other design (with no overlays both editors show the same) is
        // GreetingsMakerActivity2's.
        Class<?> editor = GreetingsMakerActivity2.class;
        try {
            JSONObject design = new JSONObject(fragment.selectedInvitation.designJson);
            // Both conditions are needed; a main_type_uri design with an empty overlays array
            // still goes to GreetingsMakerActivity2.
            if (design.getJSONObject("main").getString("main_type").equals("main_type_uri")
                    && design.getJSONArray("overlays").length() > 0) {
                editor = GreetingsMakerActivity.class;
            }
        } catch (Exception e) {
            // not a template (or no design yet): GreetingsMakerActivity2's own form
        }
        Intent intent = new Intent(fragment.getActivity(), editor);
        intent.putExtra("MODEL", fragment.selectedInvitation);
        fragment.startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SavedDesignCallback) {
            callback = (SavedDesignCallback) context;
        } else {
            throw new ClassCastException("Implement Interface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_design, container, false);
        emptyText = view.findViewById(R.id.saved_design_empty);
        recyclerView = view.findViewById(R.id.saved_design_rcv);
        adapter = new CardAdapter(getContext(), cards);
        // ReminderCallbacks, owned by this fragment, receives the card taps and delete clicks.
        adapter.listener = new ReminderCallbacks(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.saved_design_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCreateInvitation();
            }
        });

        // Premium users see no interstitial before a design opens.
        UserRepository.getOrCreate(this);
        // The load starts each time the view is created; its result goes to
        // InterstitialAdLoadCallback, which is given this fragment.
        InterstitialAd.load(getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback(this));
        return view;
    }

    /**
     * Reloads the cards from InvitationInfo, newest first.
     */
    @Override
    public void onResume() {
        // Runs on every return to the screen, so rows added or deleted elsewhere appear without
        // any other refresh.
        super.onResume();
        cards.clear();
        // openOrCreateDatabase creates an empty database if none exists; the InvitationInfo table
        // must already exist, or rawQuery throws.
        SQLiteDatabase db = getContext().openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE, null);
        // id DESC puts the newest design first.
        Cursor cursor = db.rawQuery("SELECT * FROM InvitationInfo ORDER BY id DESC", null);
        while (cursor.moveToNext()) {
            // enabled is true only for the stored string "1"; any other value, including null,
            // gives false.
            cards.add(new InvitationModel(
                    cursor.getString(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("location")),
                    cursor.getInt(cursor.getColumnIndex("HOUR")),
                    cursor.getInt(cursor.getColumnIndex("MINUTE")),
                    "1".equals(cursor.getString(cursor.getColumnIndex("enabled"))),
                    cursor.getInt(cursor.getColumnIndex("DAY")),
                    cursor.getInt(cursor.getColumnIndex("MONTH")),
                    cursor.getInt(cursor.getColumnIndex("YEAR")),
                    cursor.getString(cursor.getColumnIndex("json")),
                    cursor.getString(cursor.getColumnIndex("thumbnail"))));
        }
        // Both are closed after the read, so the database is not held open between resumes.
        cursor.close();
        db.close();
        adapter.notifyDataSetChanged();
        // The empty message shows only when no row was read.
        emptyText.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSelect(AdConfig config) {
        // Ads are hidden only when adFree is the string "1"; null or any other value leaves them
        // shown.
        adHidden = "1".equals(config.adFree);
    }

    @Override
    public void onPlay() {
        // Turns ads back on; only onSelect with adFree "1" hides them.
        adHidden = false;
    }

    @Override
    public void onPause2() {
        // Turns ads back on, as onPlay does.
        adHidden = false;
    }
}
