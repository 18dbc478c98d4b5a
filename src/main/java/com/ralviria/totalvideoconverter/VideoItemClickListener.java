/*
 * Opens a converted file in an outside video player: the tapped position indexes a fresh sorted
 * listing of the video folder, and the file goes out as a content Uri that the player is allowed
 * to read.
 */
package com.ralviria.totalvideoconverter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;

import com.ralviria.totalvideoconverter.utils.ConverterUtils;

import java.io.File;

/**
 * Plays the tapped converted file in a video player app, through its FileProvider Uri.
 */
class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final FVideoActivity activity;

    VideoItemClickListener(FVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is an index into ConverterUtils.getVideoFiles, which sorts by path, so the
        // list's rows must be in that same sorted order for a tap to open the right file.
        File file = new File(ConverterUtils.getVideoFiles(ConverterUtils.videoFolder).get(position));
        // getUriForFile throws IllegalArgumentException when no provider with this authority
        // covers the file.
        Uri uri = FileProvider.getUriForFile(activity, BuildConfig.APPLICATION_ID + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        // Without this flag the player cannot read the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
