/*
 * Shows a three-slide intro (home, saved, reminder) and, on skip or done, records that it was seen
 * and moves on to NewMainActivity.
 */
package wedding.card.maker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro;
import com.github.appintro.AppIntroFragment;

import app.resources.StoragePaths;

import thank.you.greetings.R;

public class MyAppIntro extends AppIntro
{
    /**
     * The flag is written with commit, which is synchronous, before the next screen starts; finish
     * removes the intro from the back stack.
     */
    public final void finishIntro()
    {
        SharedPreferences preferences =
            this.getSharedPreferences("wedding.card.maker.shared", Context.MODE_PRIVATE);

        preferences.edit().putBoolean("appintroshown", true).commit();

        Intent mainIntent = new Intent(this, NewMainActivity.class);
        startActivity(mainIntent);

        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Lets the background blend between the slide colours set below while swiping.
        setColorTransitionsEnabled(true);

        // Slides use entries 0, 1 and 2 of StoragePaths.darkColorPalette, so that array needs at
        // least three entries.
        addSlide(
            AppIntroFragment.newInstance(this.getString(R.string.home).toUpperCase(),
                this.getString(R.string.home_intro),
                R.drawable.ss_home,
                this.getResources().getColor(StoragePaths.darkColorPalette[0])
            ));

        addSlide(
            AppIntroFragment.newInstance(this.getString(R.string.saved).toUpperCase(),
                this.getString(R.string.saved_intro),
                R.drawable.ss_saved,
                this.getResources().getColor(StoragePaths.darkColorPalette[1])
            ));


        addSlide(
            AppIntroFragment.newInstance(this.getString(R.string.reminder).toUpperCase(),
                this.getString(R.string.reminder_intro),
                R.drawable.ss_reminder,
                this.getResources().getColor(StoragePaths.darkColorPalette[2])
            ));
    }

    @Override
    public void onSkipPressed(Fragment currentFragment)
    {
        super.onSkipPressed(currentFragment);
        // Skip and Done end the same way, so both set the shown flag.
        finishIntro();
    }

    @Override
    public void onDonePressed(Fragment currentFragment)
    {
        super.onDonePressed(currentFragment);
        finishIntro();
    }
}
