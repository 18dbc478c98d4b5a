/*
 * Starts the share chooser for a converted video once the media scanner has finished with its
 * path. On API 16 and later, the stream URI comes from FileProvider. The intent also carries a
 * promotional text with a store link built from the package name.
 */
package com.ralviria.totalvideoconverter.adapter;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.ralviria.totalvideoconverter.BuildConfig;

import java.io.File;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final FavouriteVideoAdapter adapter;
    final String title;

    ScanCompletedListener(FavouriteVideoAdapter adapter, String title) {
        this.adapter = adapter;
        this.title = title;
    }

    public void onScanCompleted(String path, Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/mpeg");

        Uri videoURI;
        if (Build.VERSION.SDK_INT >= 21) {
            videoURI = Uri.parse(path);
        } else {
            videoURI = Uri.parse("file://" + path);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // On API 16 and later this replaces the URI chosen above. The authority is the
            // application id plus ".provider", which FileProvider requires to match a declared
            // provider.
            videoURI = FileProvider.getUriForFile(adapter.context, BuildConfig.APPLICATION_ID + ".provider", new File(path));
        }
        share.putExtra(Intent.EXTRA_STREAM, videoURI);
        share.putExtra(Intent.EXTRA_TEXT, "Have you seen my new creation? It's fun and easy to use.\n\n"
                + "https://play.google.com/store/apps/details?id=" + adapter.context.getPackageName() + "\n\nRegards,");
        adapter.context.startActivity(Intent.createChooser(share, "Share Converted Video"));
    }
}
