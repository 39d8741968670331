// A stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served on
// Maven Central): what its full-screen ads share here. No network; every ad is an empty one.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    /** Hands [ad] (or, after MobileAds.failNextLoad, a load error) to the load callback on the main Looper. */
    protected static <T> void load(AdLoadCallback<T> loadCallback, T ad) {
        LoadAdError failure = MobileAds.takeLoadFailure();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) loadCallback.onAdFailedToLoad(failure);
            else loadCallback.onAdLoaded(ad);
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the empty ad, runs [reward] if there is one, then dismisses it; each event goes on the main Looper
     * (the content events to the callback set by then).
     */
    protected void show(Runnable reward) {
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
        if (reward != null) main.post(reward);
        main.post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
