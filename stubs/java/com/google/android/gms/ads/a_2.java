package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad listener, under the name the app uses (ad services are not rebuilt here). */
public abstract class a_2 {
    /** The ad has loaded. */
    public void a() {
    }

    /** The ad failed to load with this error code. */
    public void a(int errorCode) {
    }
}
