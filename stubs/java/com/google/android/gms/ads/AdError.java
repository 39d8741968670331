// A stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served on
// Maven Central): only the members com.zalvelin.ad calls. No network; every ad is an empty one.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
