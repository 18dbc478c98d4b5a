/*
 * Requests the splash app list from the API and hands the response to an AppListResponseListener
 * tied to this loader.
 */
package com.ralviria.totalvideoconverter;

class SplashLoader implements Runnable {
    final SplashActivity activity;

    SplashLoader(SplashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ApiClient.request("","photovideo_splash/105/1",false,new AppListResponseListener(this));
    }
}
