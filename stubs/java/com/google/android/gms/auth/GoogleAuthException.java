// A plain stand-in for Google Play services' GoogleAuthException (see GoogleAuthUtil): the failure
// GoogleAccountCredential catches around getToken.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
