/*
 * Runnable that, when run, sets the given AppStoreAdapter on the moreAppsGrid of Last_activity.
 * The grid field must already be assigned before this runs.
 */
package com.ralviria.totalvideoconverter;

import com.ralviria.totalvideoconverter.adapter.AppStoreAdapter;

class SetAdapterTask implements Runnable {
    final Last_activity activity;
    final AppStoreAdapter adapter;

    SetAdapterTask(Last_activity activity, AppStoreAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        activity.moreAppsGrid.setAdapter(adapter);
    }
}
