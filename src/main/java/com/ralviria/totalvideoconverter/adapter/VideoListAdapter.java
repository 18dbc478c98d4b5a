/*
 * Binds VideoItem entries to full-width rows showing a thumbnail, title, size and duration. Each
 * getView call inflates a new row, so convertView is never reused. Size and duration arrive as
 * strings on the VideoItem and are parsed here. When they are not valid numbers, the row shows
 * placeholder text.
 */
package com.ralviria.totalvideoconverter.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralviria.totalvideoconverter.R;
import com.ralviria.totalvideoconverter.VideoItem;
import com.ralviria.totalvideoconverter.utils.ConverterUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {
    /**
     * Public so callers can read the items; getItem returns entries from this list.
     */
    public List<VideoItem> videos;
    LayoutInflater inflater;

    public Context context;

    public VideoListAdapter(Context context, ArrayList<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.videos.size();
    }

    public Object getItem(int position) {
        return this.videos.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = this.inflater.inflate(R.layout.list_video, null);
        // Inflating with a null parent drops the layout's own params, so the row gets explicit
        // ones: full screen width and wrapped height.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(this.context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowView.setLayoutParams(layoutParams);
        ImageView thumbnailView = (ImageView) rowView.findViewById(R.id.ImageView);
        // When both paths exist, the thumbnail URI image is set first and is replaced once Glide's
        // load from the video path completes.
        if (videos.get(position).thumbnailPath != null) {
            thumbnailView.setImageURI(Uri.parse(videos.get(position).thumbnailPath));

        }
        if (videos.get(position).path != null) {
            Glide.with(context).load(videos.get(position).path).asBitmap().into(thumbnailView);

        }

        System.out.println("Title--" + videos.get(position).path);
        System.out.println("Thumb--" + videos.get(position).thumbnailPath);
        TextView nameText = (TextView) rowView.findViewById(R.id.TextView);
        TextView sizeText = (TextView) rowView.findViewById(R.id.txtSize);
        TextView durationText = (TextView) rowView.findViewById(R.id.txtTime);
        nameText.setText(this.videos.get(position).title);
        try {
            // getSize is a byte count; a missing one shows "unknown".
            long file_size = Long.parseLong(videos.get(position).getSize()) / 1024;
            // For example, 3,145,728 bytes is 3072 KB and shows 3MB; exactly 1024 KB is not above
            // the limit and shows 1024KB.
            if (file_size > 1024) {
                sizeText.setText(file_size / 1024 + "MB");
            } else {
                sizeText.setText(file_size + "KB");
            }
        } catch (NumberFormatException e) {
            sizeText.setText("unknown");
        }
        // Any failure to parse or format the duration, such as a null or non-numeric string, shows
        // 00:00.
        try {
            durationText.setText(ConverterUtils.formatDuration(Long.parseLong(videos.get(position).getDuration())));
        } catch (Exception e) {
            durationText.setText("00:00");
        }

        return rowView;
    }
}
