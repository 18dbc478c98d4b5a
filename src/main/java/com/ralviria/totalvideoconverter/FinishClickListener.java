/*
 * Click handler that closes the Last_activity screen it was built with by calling finish on it.
 */
package com.ralviria.totalvideoconverter;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final Last_activity activity;

    FinishClickListener(Last_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
