package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad request, under the name the app uses (ad services are not rebuilt here). */
public class d_2 {
    /** The emulator's test device id. */
    public static final String a = "TEST_EMULATOR";
}
