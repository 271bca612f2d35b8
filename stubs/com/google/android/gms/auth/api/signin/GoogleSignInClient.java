// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

import standin.StandIn;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Starts the stand-in account picker (internal.SignInHubActivity), which answers at once. */
    public Intent getSignInIntent() {
        return new Intent().setClassName(context.getPackageName(),
                "com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastSignedIn = null;
        return StandIn.forResult(null);
    }

    public Task<Void> revokeAccess() {
        return signOut();
    }
}
