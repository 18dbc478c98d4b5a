/*
 * Lists the videos in the device's external media store and opens the convert screen for the one
 * tapped. loadVideos queries MediaStore for each video's id, path, title, duration, size and MIME
 * type. It finds a thumbnail path for each video with a second query and hands the VideoItem list
 * to VideoListAdapter. The main cursor is kept in a field and reused on tap, with the list
 * position taken as the cursor row, so the adapter must keep the cursor's order. The chosen file
 * path goes to TotalConvertActivity in the "key" extra.
 */
package com.ralviria.totalvideoconverter;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralviria.totalvideoconverter.adapter.VideoListAdapter;

import java.util.ArrayList;

public class VGalleyActivity extends ToolbarActivity implements AdapterView.OnItemClickListener {
    ListView listView;
    /**
     * Kept open after loading so onItemClick can read the tapped row from it.
     */
    Cursor cursor;

    public void initViews() {
        listView = (ListView) findViewById(R.id.ListView);
    }
    public void loadVideos() {
        // These are the thumbnail query's columns: the thumbnail file path and the id of the video
        // it belongs to.
        String[] proj = {
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID
        };

        String[] columns = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.MIME_TYPE
        };

        // managedQuery ties the cursor to this activity's lifecycle. With no selection and no sort
        // order, rows come in the provider's default order, and the tap handler relies on that
        // order.
        cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        ArrayList<VideoItem> videoList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                VideoItem videoItem = new VideoItem();
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                // This is one extra query per video. A video with no thumbnail row keeps
                // thumbnailPath unset.
                Cursor thumbnailCursor = managedQuery(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, proj, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                if (thumbnailCursor.moveToFirst()) {
                    videoItem.thumbnailPath = thumbnailCursor.getString(thumbnailCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                    Log.v("", videoItem.thumbnailPath);
                }
                // getColumnIndexOrThrow throws if a column is absent; every column read here is in
                // the columns array above.
                videoItem.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                videoItem.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                Log.v("", videoItem.title);
                videoItem.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                Log.v("", "" + videoItem.mimeType);
                // Duration and size are handed over as the raw strings the store returns.
                videoItem.setDuration(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                videoItem.setSize(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                videoList.add(videoItem);
            } while (cursor.moveToNext());
        }
        // The adapter is set once the loop ends, so an empty store gives an empty list that still
        // has a click listener.
        listView.setAdapter(new VideoListAdapter(VGalleyActivity.this, videoList));
        listView.setOnItemClickListener(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_galley);
        initViews();
        loadVideos();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // moveToPosition returns false when there is no row at that position, and the tap is then
        // ignored.
        if (cursor.moveToPosition(position)) {
            int mediaVideoDataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int mediaVideoType = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
            String video = cursor.getString(mediaVideoDataColumn);
            cursor.getString(mediaVideoType);
            Bundle bundle=new Bundle();
            // TotalConvertActivity reads the path back from this same "key" extra.
            bundle.putString("key",video);

            Intent intent = new Intent(VGalleyActivity.this, TotalConvertActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
