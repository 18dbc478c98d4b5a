/*
 * Runnable that, when run, sets the given AppListAdapter on the moreAppsGrid of SplashActivity.
 * The grid field must already be assigned before this runs.
 */
package com.ralviria.totalvideoconverter;

import com.ralviria.totalvideoconverter.adapter.AppListAdapter;

class SetSplashAdapterTask implements Runnable {
    final SplashActivity activity;
    final AppListAdapter adapter;

    SetSplashAdapterTask(SplashActivity splashActivity, AppListAdapter appAdapter) {
        this.activity = splashActivity;
        this.adapter = appAdapter;
    }

    @Override
    public void run() {
        activity.moreAppsGrid.setAdapter(adapter);
    }
}
