/*
 * Holds the ad unit ids as static strings that the ad views read; TotalConvertActivity passes
 * bannerAdId to its banner.
 */
package com.ralviria.totalvideoconverter;

public class AdIds {

    public static String nativeAdId = "YOUR_FACEBOOK_NATIVE_AD_ID_A";

    protected static String interstitialAdId = "YOUR_FACEBOOK_NATIVE_AD_ID_B";

    public static String bannerAdId = "YOUR_FACEBOOK_BANNER_AD_ID";

    public static String admobBannerId = "YOUR_ADMOB_BANNER_ID";

    public static String admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";

}
