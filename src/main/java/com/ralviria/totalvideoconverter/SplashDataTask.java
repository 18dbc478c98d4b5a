/*
 * Runnable that sends the splash app-list request through ApiClient, with a SplashDataCallback
 * bound to this task that later calls showApps on its Last_activity.
 */
package com.ralviria.totalvideoconverter;

class SplashDataTask implements Runnable {
    final Last_activity activity;

    SplashDataTask(Last_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        ApiClient.request("",
                "photovideo_splash/105/2",
                false, new SplashDataCallback(this));

    }
}
