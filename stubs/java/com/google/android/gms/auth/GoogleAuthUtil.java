// A plain stand-in for GoogleAuthUtil of Google Play services' auth library (the sign-in service
// can't run here), with the members that google-api-client-android's GoogleAccountCredential calls.
// No Google service and no network: the token names the account, as the Drive replacement in
// stubs/server reads it.
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    /** An OAuth token for accountName and scope: "token:" followed by the account name. */
    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        if (accountName == null) throw new GoogleAuthException("No account selected");
        return "token:" + accountName;
    }

    /** Forgets a token that a server refused; these tokens are not cached, so there is nothing to drop. */
    public static void clearToken(Context context, String token) {
    }
}
