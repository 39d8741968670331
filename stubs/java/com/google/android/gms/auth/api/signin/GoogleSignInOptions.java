// A plain stand-in for Google Sign-In's GoogleSignInOptions (see GoogleSignIn): the scopes a
// sign-in asks for. The stand-in always gives the account's email.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new HashSet<>());

    final Set<String> scopes;

    private GoogleSignInOptions(Set<String> scopes) {
        this.scopes = scopes;
    }

    public static final class Builder {
        private final Set<String> scopes = new HashSet<>();

        public Builder() {
        }

        public Builder(GoogleSignInOptions options) {
            scopes.addAll(options.scopes);
        }

        /**
         * Adds nothing here, unlike Google Sign-In, which adds the email scope to the request;
         * accounts in this stub always carry an email.
         */
        public Builder requestEmail() {
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope.getScopeUri());
            for (Scope s : more) scopes.add(s.getScopeUri());
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new HashSet<>(scopes));
        }
    }
}
