package com.facebook.ads;

/** Stand-in for Facebook Audience Network's AdSize (ad services are not rebuilt here). */
public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize();
}
