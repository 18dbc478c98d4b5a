/*
 * Click handler that goes from Last_activity back to SplashActivity, finishing the current screen
 * after starting the new one so back does not return to it.
 */
package com.ralviria.totalvideoconverter;

import android.content.Intent;
import android.view.View;

class OpenSplashClickListener implements View.OnClickListener {
    final Last_activity activity;

    OpenSplashClickListener(Last_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SplashActivity.class);

        activity.startActivity(intent);
        activity.finish();
    }
}
