package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for Google Mobile Ads' banner view, a plain view under the name the app uses (ad services are not rebuilt here). */
public class h extends FrameLayout {
    public h(Context context) {
        super(context);
    }

    public void setAdSize(g size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads a request. */
    public void a(d_2 request) {
    }
}
