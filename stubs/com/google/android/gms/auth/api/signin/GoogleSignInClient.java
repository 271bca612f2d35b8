// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    private final Context context;

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
    }

    /** Starts the stand-in account picker (internal.SignInHubActivity), which answers at once. */
    public Intent getSignInIntent() {
        return new Intent().setClassName(context.getPackageName(),
                "com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
    }
}
