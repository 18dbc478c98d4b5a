package com.ralviria.totalvideoconverter;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.k;

/**
 * Ad callback that shows the interstitial once it has loaded.
 */
class SplashAdListener extends a_2 {
    final SplashActivity activity;
    final k interstitialAd;

    SplashAdListener(SplashActivity activity, k interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    public void a() {
        // Shows the ad only when the check on the interstitial passes.
        if(this.interstitialAd.a()) {
            this.interstitialAd.b();
        }

    }

    public void a(int code) {
    }
}
