// A stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served on
// Maven Central): only the members com.zalvelin.ad calls. No network; every ad is an empty one.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
