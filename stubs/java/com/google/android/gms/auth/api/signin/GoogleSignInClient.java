// A plain stand-in for Google Sign-In's GoogleSignInClient (see GoogleSignIn): the sign-in intent,
// answered by a test or the start harness, and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    /** The action of the sign-in intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** The intent of the sign-in activity; its result goes to GoogleSignIn.getSignedInAccountFromIntent. */
    public Intent getSignInIntent() {
        GoogleSignIn.pendingContext = context.getApplicationContext();
        GoogleSignIn.pendingScopes = options.scopes;
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        GoogleSignIn.store(context).edit().clear().apply();
        return Tasks.forResult(null);
    }
}
