/*
 * Shows an interstitial ad on the splash screen as soon as it finishes loading. A failed load is
 * ignored, so the splash flow carries on without an ad.
 */
package com.ralviria.totalvideoconverter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class SplashAdListener extends AdListener {
    final SplashActivity activity;
    final InterstitialAd interstitialAd;

    SplashAdListener(SplashActivity activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded() {
        // Shows the ad only if the interstitial reports itself as loaded.
        if(this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }

    }

    @Override
    public void onAdFailedToLoad(int code) {
    }
}
