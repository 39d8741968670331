// A plain stand-in for Google Sign-In (GoogleSignIn of play-services-auth; Google's sign-in service
// can't run here), with the members the app calls. The sign-in activity is whoever answers the
// client's sign-in intent (a test or the start harness): RESULT_OK with the account's email in the
// extra AccountManager.KEY_ACCOUNT_NAME signs that account in with the scopes the client asked for.
// The signed-in account is kept in the app's SharedPreferences until signOut.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

public final class GoogleSignIn {

    /** The sign-in asked for last (see GoogleSignInClient.getSignInIntent): its context and scopes. */
    static Context pendingContext;
    static Set<String> pendingScopes = new HashSet<>();

    private GoogleSignIn() {
    }

    static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }

    /** The account signed in last, or null. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences store = store(context);
        String email = store.getString("email", null);
        return email == null ? null : new GoogleSignInAccount(email, store.getStringSet("scopes", new HashSet<>()));
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** Reads the sign-in activity's result: signs in the account it names, else fails. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null || pendingContext == null) {
            return Tasks.forException(new IllegalStateException("The sign-in result names no account"));
        }
        store(pendingContext).edit().putString("email", email).putStringSet("scopes", new HashSet<>(pendingScopes)).apply();
        return Tasks.forResult(new GoogleSignInAccount(email, pendingScopes));
    }
}
