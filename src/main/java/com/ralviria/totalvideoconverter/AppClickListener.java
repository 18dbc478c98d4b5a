/*
 * Opens the link of a tapped item in the splash screen's app grid. The item position picks a URL
 * from ConverterUtils.appUrls, which is wrapped in an ACTION_VIEW intent and started from the
 * splash activity. When no installed app can handle the intent, a long toast is shown instead.
 */
package com.ralviria.totalvideoconverter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ralviria.totalvideoconverter.utils.ConverterUtils;

class AppClickListener implements AdapterView.OnItemClickListener {
    final SplashActivity activity;

    AppClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes ConverterUtils.appUrls directly, so the list shown must be built
        // in the same order as that list.
        Uri uri = Uri.parse(ConverterUtils.appUrls.get(position));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

    }
}
