// A stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served on
// Maven Central): only the members com.zalvelin.ad calls. No network; every ad is an empty one.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    /** Hands an empty ad (or, after MobileAds.failNextLoad, a load error) to the load callback on the main Looper. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        boolean fail = MobileAds.failNextLoad;
        MobileAds.failNextLoad = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            else loadCallback.onAdLoaded(new InterstitialAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the empty ad, then dismisses it; each event goes on the main Looper to the callback set by then. */
    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        if (MobileAds.failNextShow) {
            MobileAds.failNextShow = false;
            main.post(() -> {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad failed to show.", "com.google.android.gms.ads"));
            });
            return;
        }
        main.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
        });
        main.post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
