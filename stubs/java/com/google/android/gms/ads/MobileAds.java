// A stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served on
// Maven Central): only the members com.zalvelin.ad calls. No network; every ad is an empty one.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    /** Set by a test: the next ad load (app-open, interstitial, rewarded, native) fails with "No fill". */
    public static boolean failNextLoad;
    /** Set by a test: the next show of a loaded full-screen ad fails instead of showing. */
    public static boolean failNextShow;

    /** The "No fill" error the next load fails with once failNextLoad is set (the switch is then cleared); null otherwise. */
    static LoadAdError takeLoadFailure() {
        if (!failNextLoad) return null;
        failNextLoad = false;
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }

    /** Reports on the main Looper; no mediation adapters are present, so the status map is empty. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(Collections::emptyMap));
    }
}
