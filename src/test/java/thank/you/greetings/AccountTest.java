/*
 * Robolectric tests of the account flows: Google sign-in through LoginActivity, the user record it
 * writes in the Firestore "users" collection, the profile screen and its logout, and premium
 * purchases through PremiumActivity. Each test first clears auth, Firestore, sign-in and billing
 * state and drops the user repository singleton. The signIn and premium helpers drive the screens
 * in order, and user reads the stored record back. The purchase test finishes by opening the
 * editor to check that the premium flag hides the watermark.
 */
package thank.you.greetings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.cloud.store.UserRepository;
import app.invitation.model.InvitationModel;
import app.sticker.view.StickerProject;
import wedding.card.maker.activity.GreetingsMakerActivity2;
import wedding.card.maker.activity.LoginActivity;
import wedding.card.maker.activity.NewMainActivity;
import wedding.card.maker.activity.PremiumActivity;
import wedding.card.maker.activity.ProfileActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {

    @Before
    public void reset() {
        // Each test starts signed out, with no stored records, no sign-in test account, no billing
        // test state and a fresh user repository; otherwise one test's user or purchase would leak
        // into the next.
        FirebaseFirestore.getInstance().clearPersistence();
        FirebaseAuth.getInstance().signOut();
        GoogleSignIn.setTestAccount(null, null, null);
        BillingClient.clearTestState();
        // Nulling the singleton makes the NewMainActivity in signIn create the repository again
        // for this test.
        UserRepository.instance = null;
    }

    /** Opens the home (which starts the user repository), then runs LoginActivity through the sign-in picker. */
    private static LoginActivity signIn() {
        Robolectric.buildActivity(NewMainActivity.class).setup();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(login);
        // LoginActivity starts the sign-in picker for a result during setup; the test hands that
        // intent back with RESULT_OK and an empty Intent, so the outcome depends only on the test
        // account set beforehand.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent());
        // Runs the main-looper tasks that sign-in and the record write queued before the caller
        // asserts anything.
        shadowOf(getMainLooper()).idle();
        return login;
    }

    /**
     * The one-element array lets the completion lambda hand out the snapshot; idling the main
     * looper runs that listener before the method returns.
     */
    private static DocumentSnapshot user(String email) {
        final DocumentSnapshot[] doc = new DocumentSnapshot[1];
        FirebaseFirestore.getInstance().collection("users").document(email).get()
                .addOnCompleteListener(task -> doc[0] = task.getResult());
        shadowOf(getMainLooper()).idle();
        return doc[0];
    }

    @Test
    public void signInWritesUserRecord() {
        GoogleSignIn.setTestAccount("ann@example.com", "Ann Lee", null);
        LoginActivity login = signIn();

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        DocumentSnapshot doc = user("ann@example.com");
        assertEquals("ann@example.com", doc.getString("email"));
        assertEquals("Ann Lee", doc.getString("name"));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), doc.getString("uid"));
    }

    @Test
    public void cancelledSignInReturnsCanceled() {
        // No test account is set, because reset cleared it, so the same RESULT_OK reply from the
        // picker ends as a cancelled sign-in with no Firebase user.
        LoginActivity login = signIn();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void profileShowsUserAndLogoutCloses() {
        GoogleSignIn.setTestAccount("ann@example.com", "Ann Lee", null);
        signIn();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals("ann@example.com", profile.emailView.getText().toString());
        assertEquals("Ann Lee", profile.usernameView.getText().toString());
        profile.logoutButton.performClick();
        assertTrue(profile.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void profileWithoutUserCloses() {
        // With nobody signed in, ProfileActivity finishes itself during setup.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertTrue(profile.isFinishing());
    }

    private static PremiumActivity premium() {
        GoogleSignIn.setTestAccount("ann@example.com", "Ann Lee", null);
        signIn();
        // Three products are offered before PremiumActivity opens, so the prices it queries are
        // already there when it sets up.
        BillingClient.setTestSkuDetails(Arrays.asList(sku("product_premium_monthly", "1.00"),
                sku("product_premium_yearly", "9.00"), sku("product_premium_lifetime", "20.00")));
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return premium;
    }

    private static SkuDetails sku(String id, String price) {
        try {
            // SkuDetails parses the JSON and declares a checked exception; wrapping it lets the
            // helper be called inside the Arrays.asList expression.
            return new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"inapp\",\"price\":\"" + price
                    + "\",\"price_currency_code\":\"USD\"}");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void unpaidPurchaseChangesNothing() {
        PremiumActivity premium = premium();
        premium.findViewById(R.id.premium_yearly).performClick();
        shadowOf(getMainLooper()).idle();

        assertFalse(premium.isFinishing());
        // Purchases are not approved in this test, so the click leaves the screen open and writes
        // no isPremium field.
        assertNull(user("ann@example.com").getString("isPremium"));
    }

    @Test
    public void completedPurchaseMarksUserPremium() {
        PremiumActivity premium = premium();
        assertTrue(premium.yearlyPriceView.getText().toString().startsWith("9.00"));
        // Approval is switched on before the click so the yearly purchase completes.
        BillingClient.setTestPurchasesApproved(true);
        premium.findViewById(R.id.premium_yearly).performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(premium.isFinishing());
        DocumentSnapshot doc = user("ann@example.com");
        assertEquals("1", doc.getString("isPremium"));
        // Both fields are millisecond timestamps stored as strings. One year is 365 × 24 × 3600 ×
        // 1000 = 31,536,000,000 ms; the bound of 366 days also admits a leap year.
        long year = Long.parseLong(doc.getString("expiry")) - Long.parseLong(doc.getString("purchased"));
        assertTrue(year >= 365L * 24 * 3600 * 1000 && year <= 366L * 24 * 3600 * 1000);

        // the editor hides its watermark for the premium user
        Context context = RuntimeEnvironment.getApplication();
        // The editor's database table is created here so model.save has somewhere to write the
        // design the editor then opens.
        context.openOrCreateDatabase("InvitationMakerDB", Context.MODE_PRIVATE, null).execSQL("create table if not exists"
                + " InvitationInfo(id, name, location, json, HOUR, MINUTE, DAY, MONTH, YEAR, enabled, thumbnail)");
        // The project has no stickers, so only the watermark view matters in this editor.
        InvitationModel model = new InvitationModel("w1", "card", "", 0, 0, false, 1, 1, 2026,
                new StickerProject("", new ArrayList<>()).toJson(), "");
        model.save(context);
        GreetingsMakerActivity2 editor = Robolectric.buildActivity(GreetingsMakerActivity2.class,
                new Intent(context, GreetingsMakerActivity2.class).putExtra("MODEL", model)).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, editor.findViewById(R.id.txt_watermark).getVisibility());
    }
}
