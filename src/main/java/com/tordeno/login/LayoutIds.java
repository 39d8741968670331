/*
 * Aliases for the two layout resource ids that this package's binding mapper registers.
 */
package com.tordeno.login;

public final class LayoutIds {
    public static final int activity_login = R.layout.activity_login;
    public static final int dialog_login_error = R.layout.dialog_login_error;
}
