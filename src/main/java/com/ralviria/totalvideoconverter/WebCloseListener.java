/*
 * Closes the web screen on click by finishing the WebActivity it was built with.
 */
package com.ralviria.totalvideoconverter;

import android.view.View;

class WebCloseListener implements View.OnClickListener {
    final WebActivity activity;

    WebCloseListener(WebActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
