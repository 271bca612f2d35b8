// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): there is no account picker.
// The sign-in result (getSignedInAccountFromIntent) is "cancelled" (ApiException, status 12501
// SIGN_IN_CANCELLED) unless the run names an account: the system property "signin.account"
// ("email" or "email|Display Name|photo URL"), or a test's own call GoogleSignIn.setTestAccount(...).
// The account's ID token signs in to the FirebaseAuth stand-in. Tasks complete on the main thread.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public final class GoogleSignIn {
    public static final String ACCOUNT_PROPERTY = "signin.account";
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    static final int SIGN_IN_CANCELLED = 12501;

    private static boolean testAccountSet;
    private static GoogleSignInAccount testAccount;
    private static final Map<String, GoogleSignInAccount> issued = new HashMap<>();

    private GoogleSignIn() {
    }

    /** The picked account, or ApiException(SIGN_IN_CANCELLED) when the run names none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // The intent is ignored, unlike Google Sign-In, which reads the picked account from it.
        GoogleSignInAccount account = namedAccount();
        if (account == null) {
            return StandIn.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        return StandIn.forResult(account);
    }

    /** Stand-in test hook: the account the next sign-ins pick (email null: none, sign-in is cancelled). */
    public static synchronized void setTestAccount(String email, String displayName, String photoUrl) {
        testAccountSet = true;
        testAccount = email == null ? null : account(email, displayName, photoUrl);
    }

    /** Stand-in plumbing for FirebaseAuth: the account an ID token was issued for, or null. */
    public static synchronized GoogleSignInAccount accountForIdToken(String idToken) {
        return idToken == null ? null : issued.get(idToken);
    }

    static synchronized GoogleSignInAccount namedAccount() {
        if (testAccountSet) {
            return testAccount;
        }
        String named = System.getProperty(ACCOUNT_PROPERTY);
        if (named == null || named.trim().isEmpty()) {
            return null;
        }
        String[] parts = named.split("\\|", -1);
        return account(parts[0].trim(), parts.length > 1 ? parts[1].trim() : null, parts.length > 2 ? parts[2].trim() : null);
    }

    private static GoogleSignInAccount account(String email, String displayName, String photoUrl) {
        String id = digits(email);
        // A plain string, unlike the signed JWT that Google issues as an ID token.
        String idToken = "stand-in-id-token." + id;
        GoogleSignInAccount account = new GoogleSignInAccount(id, idToken, email,
                displayName == null || displayName.isEmpty() ? null : displayName,
                photoUrl == null || photoUrl.isEmpty() ? null : Uri.parse(photoUrl));
        issued.put(idToken, account);
        return account;
    }

    /** A stable 21-digit account id derived from the email. */
    private static String digits(String email) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(email.getBytes(StandardCharsets.UTF_8));
            String n = new BigInteger(1, hash).toString();
            return "1" + n.substring(0, 20);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
