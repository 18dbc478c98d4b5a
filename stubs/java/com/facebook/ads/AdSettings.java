package com.facebook.ads;

/** Stand-in for Facebook Audience Network's AdSettings (ad services are not rebuilt here). */
public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
