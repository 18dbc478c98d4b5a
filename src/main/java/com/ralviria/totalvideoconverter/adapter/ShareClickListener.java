/*
 * Starts sharing one converted video on click by asking the adapter to scan its path; the share
 * intent follows when that scan completes.
 */
package com.ralviria.totalvideoconverter.adapter;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final FavouriteVideoAdapter adapter;
    final String path;

    ShareClickListener(FavouriteVideoAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    public void onClick(View view) {
        this.adapter.scanMedia("Converted Video", this.path);
    }
}
