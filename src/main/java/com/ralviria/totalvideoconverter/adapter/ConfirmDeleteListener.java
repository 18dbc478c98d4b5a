/*
 * Handles the Yes button of the delete confirmation. It removes the chosen path from the adapter's
 * list, deletes the file if it exists and refreshes the list. It then shows a toast when the video
 * folder has no videos left.
 */
package com.ralviria.totalvideoconverter.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ralviria.totalvideoconverter.utils.ConverterUtils;

import java.io.File;
import java.util.ArrayList;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    ConfirmDeleteListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The position was captured when the row was bound, and rows are rebuilt on every getView,
        // so it refers to the list as last drawn.
        String path = this.parent.adapter.paths.get(this.parent.position);
        File file = new File(path);
        // The entry is removed even when the file is already gone.
        this.parent.adapter.paths.remove(path);
        if(file.exists()) {
            file.delete();
        }

        this.parent.adapter.notifyDataSetChanged();
        // The empty check rescans the folder on disk rather than reading the adapter's list.
        ArrayList<String> videos = ConverterUtils.getVideoFiles(ConverterUtils.videoFolder);
        if(videos.size() == 0) {
            Toast toast = Toast.makeText(this.parent.adapter.context, "No Video Found..", Toast.LENGTH_LONG);
            toast.show();
        }

    }
}
