// A stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served on
// Maven Central): only the members com.zalvelin.ad calls. No network; every ad is an empty one.
package com.google.android.gms.ads.rewarded;

/** The options are for a verification server; there is none here, so nothing is kept. */
public class ServerSideVerificationOptions {
    private ServerSideVerificationOptions() {
    }

    public static final class Builder {
        public Builder setCustomData(String customData) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
