// A stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served on
// Maven Central): only the members com.zalvelin.ad calls. No network; every ad is an empty one.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        load(loadCallback, new InterstitialAd());
    }

    public void show(Activity activity) {
        show((Runnable) null);
    }
}
