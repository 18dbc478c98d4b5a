package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad request builder, under the name the app uses (ad services are not rebuilt here). */
public class f {
    /** Adds a test device. */
    public f b(String testDevice) {
        return this;
    }

    /** Builds the request. */
    public d_2 a() {
        return new d_2();
    }
}
