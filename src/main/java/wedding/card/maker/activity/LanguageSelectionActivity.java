/*
 * Lets the user pick the app language and then opens the next screen. The picker shows labels
 * resolved from LanguageTable.languages. On Continue the chosen label is logged to analytics and
 * matched back to its table entry to get a language code. That code is applied to the activity's
 * resource configuration and saved in shared preferences. Control then passes to NewMainActivity
 * if the intro has already been shown, otherwise to MyAppIntro.
 */
package wedding.card.maker.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.volobot.stringchooser.StringChooser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.resources.LanguageTable;

import thank.you.greetings.R;

public class LanguageSelectionActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    public StringChooser languageChooser;
    public AppCompatButton continueButton;

    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);

        analytics = FirebaseAnalytics.getInstance(this);

        languageChooser = findViewById(R.id.language_picker);
        continueButton = findViewById(R.id.btn_continue);

        // Labels follow the table order, and each is resolved through the current resources, so
        // they appear in the active locale.
        String[] labels = new String[LanguageTable.languages.length];
        for (int i = 0; i < LanguageTable.languages.length; i++)
            labels[i] = getString(LanguageTable.languages[i].stringResId);
        List<String> list = Arrays.asList(labels);

        // Arrays.asList gives a fixed-size view of the array, so the labels are copied into an
        // ArrayList before being handed to the chooser.
        ArrayList<String> arrayList = new ArrayList<String>(list);
        languageChooser.setStrings(arrayList);

        // Picker changes are ignored here; the selection is read from the chooser only when
        // Continue is clicked.
        languageChooser.setStringChooserCallback(new StringChooser.StringChooserCallback() {
            @Override
            public void onStringPickerValueChange(String value, int position) {
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // store the selection as the "user_language" user property
                analytics.setUserProperty("user_language", languageChooser.getSelectedString());
                Bundle event = new Bundle();
                event.putString("user_language", languageChooser.getSelectedString());
                analytics.logEvent("event_selected_language", event);

                // Maps the label back to a code by re-resolving each table label with the same
                // resources used to build the list. The first match wins, so duplicate labels
                // resolve to the earlier entry.
                String languageDescription = languageChooser.getSelectedString();
                String languageCode = null;
                for (int i = 0; i < LanguageTable.languages.length; i++)
                    if (languageDescription.equals(getString(LanguageTable.languages[i].stringResId))) {
                        languageCode = LanguageTable.languages[i].languageCode;
                        break;
                    }

                // If no entry matches, the code stays null and the click does nothing: no locale
                // change, no save and no navigation.
                if (languageCode != null) {
                    // The Locale is built from the language code alone, with no country part.
                    Locale myLocale = new Locale(languageCode);
                    Resources res = getResources();
                    DisplayMetrics dm = res.getDisplayMetrics();
                    Configuration conf = res.getConfiguration();
                    conf.locale = myLocale;
                    res.updateConfiguration(conf, dm);

                    // Saves a flag that the picker was completed, plus the chosen code under
                    // "lang"; commit() writes synchronously, before this screen finishes.
                    SharedPreferences sharedPreferences = getSharedPreferences("wedding.card.maker.shared", MODE_PRIVATE);
                    sharedPreferences.edit()
                            .putBoolean("languagepickershown", true)
                            .putString("lang", languageCode)
                            .commit();

                    // Checks the "appintroshown" flag in the same preferences file, defaulting to
                    // false, to decide whether the intro screen comes next.
                    Intent intent = sharedPreferences.getBoolean("appintroshown", false) ? new Intent(LanguageSelectionActivity.this, NewMainActivity.class) : new Intent(LanguageSelectionActivity.this, MyAppIntro.class);
                    // Calling finish first keeps this screen off the back stack; startActivity
                    // still runs because the activity is not destroyed yet.
                    LanguageSelectionActivity.this.finish();
                    startActivity(intent);
                }
            }
        });
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
