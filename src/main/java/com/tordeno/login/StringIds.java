/*
 * Re-exports this package's string resource ids as int constants that keep the same names as in
 * R.string. Other code can refer to these strings through this class instead of naming R directly.
 * Each field holds the same value as the R.string field of the same name.
 */
package com.tordeno.login;

public final class StringIds {
    public static final int by_continuing_you_agree_to_our_nterms_of_service_and_privacy_policy = R.string.by_continuing_you_agree_to_our_nterms_of_service_and_privacy_policy;
    public static final int got_it = R.string.got_it;
    public static final int log_in = R.string.log_in;
    public static final int login_dialog_privacy_desc_1 = R.string.login_dialog_privacy_desc_1;
    public static final int login_dialog_privacy_desc_and = R.string.login_dialog_privacy_desc_and;
    public static final int login_email = R.string.login_email;
    public static final int login_password = R.string.login_password;
    public static final int passwords_consist_of_8_20_digits_and_letters = R.string.passwords_consist_of_8_20_digits_and_letters;
    public static final int please_keep_your_account_safe = R.string.please_keep_your_account_safe;
    public static final int please_use_a_valid_email_address = R.string.please_use_a_valid_email_address;
    public static final int privacy_agreement = R.string.privacy_agreement;
    public static final int register_an_account = R.string.register_an_account;
    public static final int registered_successfully = R.string.registered_successfully;
    public static final int terms_of_service = R.string.terms_of_service;
    /**
     * These are plain int ids, so they compare with ids from R.string using ==. The text itself
     * must still be resolved through a Resources or Context.
     */
    public static final int to_protect_your_tokens_please_log_in_first = R.string.to_protect_your_tokens_please_log_in_first;
    public static final int update_success = R.string.update_success;
}
