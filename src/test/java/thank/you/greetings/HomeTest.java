/*
 * Drives the app's start-up and home screen under Robolectric on a 360 by 640 dp xhdpi screen. The
 * cases are the first-run path from the splash through language choice and intro to home, the
 * shortcut taken once the language picker has been shown, the offline splash and its no-internet
 * dialog, a quote passed in through intent extras, and opening saved designs. Each hop hands the
 * current activity to AppFlow.next and checks the class of the activity it returns, so the tests
 * follow the chain of started screens instead of building each screen directly. Every test starts
 * from AppFlow.reset.
 */
package thank.you.greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import wedding.card.maker.activity.LanguageSelectionActivity;
import wedding.card.maker.activity.MyAppIntro;
import wedding.card.maker.activity.NewMainActivity;
import wedding.card.maker.activity.SplashActivity;
import wedding.card.maker.dialog.NoInternetDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {
    @Before
    public void setUp() {
        AppFlow.reset();
    }

    @Test
    public void firstRunGoesThroughLanguageAndIntroToHome() throws Exception {
        // setup() runs the splash through create, start and resume before AppFlow.next moves on
        // from it. The class name is the assertion message, so a wrong hop names the screen
        // actually reached.
        Activity a = AppFlow.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(a.getClass().getName(), a instanceof LanguageSelectionActivity);
        // The click has to come before AppFlow.next, because the continue button is what leads on
        // to the intro.
        a.findViewById(R.id.btn_continue).performClick();
        a = AppFlow.next(a);
        assertTrue(a.getClass().getName(), a instanceof MyAppIntro);
        ((MyAppIntro) a).onDonePressed(((MyAppIntro) a).currentSlide());
        a = AppFlow.next(a);
        assertTrue(a.getClass().getName(), a instanceof NewMainActivity);
        // On a first run, all six home entries must be visible, not just present in the layout.
        for (int id : new int[]{R.id.home_templates, R.id.home_ready_made, R.id.home_saved, R.id.home_gallery, R.id.home_profile, R.id.home_login}) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
    }

    @Test
    public void laterRunGoesStraightHome() throws Exception {
        // commit() writes synchronously, so the splash built on the next line already sees the
        // flag and skips the language and intro screens.
        RuntimeEnvironment.getApplication().getSharedPreferences("wedding.card.maker.shared", Context.MODE_PRIVATE)
                .edit().putBoolean("languagepickershown", true).commit();
        Activity a = AppFlow.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(a.getClass().getName(), a instanceof NewMainActivity);
    }

    @Test
    public void offlineSplashRecordsItAndTemplatesOfferSavedDesigns() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the device looks offline to the splash.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity a = AppFlow.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(a instanceof LanguageSelectionActivity);
        // The default of true makes this fail when the splash stored nothing under "internet", so
        // it checks that false was actually written.
        assertFalse(a.getSharedPreferences("MyPrefs", 0).getBoolean("internet", true));
        // Storage permissions are granted before the home screen is built, so the offline case
        // reaches the no-internet dialog rather than a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        home.showTemplateCategories();
        AppFlow.settle();
        NoInternetDialog d = (NoInternetDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.findViewById(R.id.view_saved).performClick();
        AppFlow.settle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("saved design fragment"));
    }

    @Test
    public void quoteExtrasShowQuoteAndCopyFillsClipboard() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)
                .putExtra("type", "quote").putExtra("title", "Thanks").putExtra("quote", "Be grateful");
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class, i).setup().get();
        AppFlow.settle();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Be grateful", ((android.widget.TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.settle();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the start is checked: the quote followed by a blank line. Whatever the app appends
        // after that may change freely.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().startsWith("Be grateful\n\n"));
    }

    @Test
    public void savedDesignsOpenWithoutStoragePermissionFromAndroid10() {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        home.findViewById(R.id.home_saved).performClick();
        AppFlow.settle();
        // This test grants no storage permission, so the saved tab must open its fragment without
        // showing the permission dialog or requesting any permission.
        assertFalse(home.permissionDialog.isShowing());
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("saved design fragment"));
    }
}
