/*
 * Lists converted video files by path, one row each with the file name, size, duration, a Glide
 * thumbnail, and share and delete buttons. Each getView call attaches a ShareClickListener and a
 * DeleteClickListener bound to that row's path and position. Sharing goes through scanMedia, and
 * the completion of that scan starts the share chooser. Deleting edits the paths list held here
 * and then calls notifyDataSetChanged.
 */
package com.ralviria.totalvideoconverter.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralviria.totalvideoconverter.R;
import com.ralviria.totalvideoconverter.utils.ConverterUtils;

import java.io.File;
import java.util.ArrayList;

public class FavouriteVideoAdapter extends BaseAdapter {
    /**
     * This is the list passed in, and the delete listener removes entries from it directly.
     */
    ArrayList<String> paths;

    /**
     * The activity passed to the constructor; it is used for dialogs, toasts, metadata reads and
     * starting the share chooser.
     */
    Context context;


    private LayoutInflater inflater = null;



    public FavouriteVideoAdapter(Activity activity, ArrayList<String> paths) {
        this.paths = paths;
        context = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void scanMedia(final String videoName, final String outputPath) {
        MediaScannerConnection.scanFile(context, new String[]{outputPath}, null, new ScanCompletedListener(this, videoName));
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // convertView is ignored, so each call inflates a new row and looks up every view again.
        final FavouriteViewHolder holder = new FavouriteViewHolder(this);

        View rowView;
        rowView = inflater.inflate(R.layout.list_favouritevideo, null);

        holder.title = (TextView) rowView.findViewById(R.id.textView1);
        holder.duration = (TextView) rowView.findViewById(R.id.txtTime);

        holder.size = (TextView) rowView.findViewById(R.id.txtSize);

        holder.thumbnail = (ImageView) rowView.findViewById(R.id.imageView1);
        holder.shareButton = (ImageView) rowView.findViewById(R.id.btnShare);
        holder.deleteButton = (ImageView) rowView.findViewById(R.id.btndelete);


        File file = new File(paths.get(position));
        // Size is whole kilobytes, shown as megabytes above 1024 KB. For example, 5,500,000 bytes
        // gives 5371 KB and shows as 5MB. A missing file has length 0 and shows 0KB.
        int file_size = (int) (file.length() / 1024);
        if (file_size > 1024) {
            holder.size.setText(file_size / 1024 + "MB");
        } else {
            holder.size.setText(file_size + "KB");
        }

        final String vidPath = paths.get(position);
        holder.shareButton.setOnClickListener(new ShareClickListener(this,vidPath));

        holder.deleteButton.setOnClickListener(new DeleteClickListener(this,position));
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // A data source that fails, or a missing duration that makes parseLong throw, shows
        // "unknown".
        try {
            retriever.setDataSource(context, Uri.parse(paths.get(position)));
            long videoTime = Long.parseLong(retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            holder.duration.setText(ConverterUtils.formatDuration(videoTime ));
        } catch (Exception e) {
            holder.duration.setText("unknown");
        } finally {
            try {
                // Release sits in finally, so the retriever's resources are freed whether or not
                // the read succeeded.
                retriever.release();
            } catch (Exception e) {
                // The retriever is left to the garbage collector.
            }
        }
        holder.title.setText(new File(paths.get(position)).getName());
        // Glide loads the video file as a bitmap for the row thumbnail.
        Glide.with(context).load(paths.get(position)).asBitmap().into(holder.thumbnail);

        return rowView;
    }
}
