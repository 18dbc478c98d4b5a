package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' banner size, under the name the app uses (ad services are not rebuilt here). */
public class g {
    /** The standard banner. */
    public static final g g = new g();
}
