/*
 * Mirrors view ids from R.id under identical names, one int constant per id, so other code can
 * reference these views through this class without naming R directly.
 */
package com.tordeno.login;

public final class ViewIds {
    public static final int btn_got_it = R.id.btn_got_it;
    public static final int btn_login = R.id.btn_login;
    public static final int et_login_account = R.id.et_login_account;
    public static final int et_login_password = R.id.et_login_password;
    public static final int ib_close = R.id.ib_close;
    public static final int iv_icon = R.id.iv_icon;
    public static final int tv_error_desc = R.id.tv_error_desc;
    public static final int tv_error_title = R.id.tv_error_title;
    public static final int tv_login_change = R.id.tv_login_change;
    public static final int tv_login_privacy = R.id.tv_login_privacy;
    public static final int tv_login_text = R.id.tv_login_text;
}
