package com.ralviria.totalvideoconverter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ralviria.totalvideoconverter.utils.ConverterUtils;

class AppLinkClickListener implements AdapterView.OnItemClickListener {
    final Last_activity activity;

    AppLinkClickListener(Last_activity activity) {
        this.activity = activity;
    }

    /**
     * The position is used as an index into ConverterUtils.exitAppUrls, so the list must be shown in
     * the same order as exitAppUrls.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Uri uri = Uri.parse(ConverterUtils.exitAppUrls.get(position));
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
