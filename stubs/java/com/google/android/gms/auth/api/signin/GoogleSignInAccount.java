// A plain stand-in for Google Sign-In's GoogleSignInAccount (see GoogleSignIn): the email, the
// Android account and the granted scopes of a signed-in account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
    private final String email;
    private final Set<Scope> grantedScopes = new HashSet<>();

    GoogleSignInAccount(String email, Set<String> scopes) {
        this.email = email;
        for (String scope : scopes) grantedScopes.add(new Scope(scope));
    }

    public String getEmail() {
        return email;
    }

    public Account getAccount() {
        return new Account(email, "com.google");
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}
