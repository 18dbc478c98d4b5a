/*
 * Runs a video conversion off the UI thread while a non-cancelable progress dialog is shown, then
 * opens the converted-videos screen. onPreExecute shows the dialog and doInBackground delegates to
 * convertVideo. convertVideo picks the output extension and converter from the activity's
 * selectedFormat, 1 to 6. onPostExecute delegates to finishConversion, which dismisses the dialog
 * and moves on to FVideoActivity. The activity's selectedFormat and videoPath are read on the
 * background thread, so both must be set before execute is called.
 */
package com.ralviria.totalvideoconverter;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.ralviria.totalvideoconverter.utils.ConverterUtils;

import java.util.Date;

class ConvertVideoTask extends AsyncTask<Void, Void, Void> {
    ProgressDialog progressDialog;
    /**
     * Set by convertVideo on the background thread and then used there for the media scan; it
     * stays null when no format is chosen.
     */
    private String outputPath;
    final TotalConvertActivity activity;

    ConvertVideoTask(TotalConvertActivity activity) {
        this.activity = activity;
    }

    protected Void convertVideo(Void... params) {
        // The output path is the shared storage root plus folder name, then "Vid_" and this
        // timestamp, with the chosen format's extension.
        String timestamp = DateFormat.format("hh_mm_ss_dd_MM_yyyy", new Date()).toString();
        // Format codes are 1 avi, 2 3gp, 3 flv, 4 mov, 5 wmv and 6 mkv. Each code builds the path
        // the same way and passes the input and output paths to the matching ConverterUtils call.
        if (this.activity.selectedFormat == 1) {
            this.outputPath = ConverterUtils.storageRoot + ConverterUtils.folderName + "/Vid_" + timestamp + ".avi";
            ConverterUtils.convertToAvi(this.activity.videoPath, this.outputPath);
        } else if (this.activity.selectedFormat == 2) {
            this.outputPath = ConverterUtils.storageRoot + ConverterUtils.folderName + "/Vid_" + timestamp + ".3gp";
            ConverterUtils.convertTo3gp(this.activity.videoPath, this.outputPath);
        } else if (this.activity.selectedFormat == 3) {
            this.outputPath = ConverterUtils.storageRoot + ConverterUtils.folderName + "/Vid_" + timestamp + ".flv";
            ConverterUtils.convertToFlv(this.activity.videoPath, this.outputPath);
        } else if (this.activity.selectedFormat == 4) {
            this.outputPath = ConverterUtils.storageRoot + ConverterUtils.folderName + "/Vid_" + timestamp + ".mov";
            ConverterUtils.convertToMov(this.activity.videoPath, this.outputPath);
        } else if (this.activity.selectedFormat == 5) {
            this.outputPath = ConverterUtils.storageRoot + ConverterUtils.folderName + "/Vid_" + timestamp + ".wmv";
            ConverterUtils.convertToWmv(this.activity.videoPath, this.outputPath);
        } else if (this.activity.selectedFormat == 6) {
            this.outputPath = ConverterUtils.storageRoot + ConverterUtils.folderName + "/Vid_" + timestamp + ".mkv";
            ConverterUtils.convertToMkv(this.activity.videoPath, this.outputPath);
        } else {
            // This branch runs on the background thread, so the toast is posted to the UI thread;
            // nothing was converted, so nothing is scanned.
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity.getApplicationContext(), "Select option", Toast.LENGTH_LONG).show();
                }
            });
            return null;
        }

        // The scan makes the new file visible to media queries; it is requested with no completion
        // callback, so the task does not wait for it.
        MediaScannerConnection.scanFile(this.activity, new String[]{this.outputPath}, new String[]{"video/mp4"}, null);
        System.out.println("input = " + this.activity.videoPath);
        System.out.println("output = " + this.outputPath);
        return null;
    }

    /**
     * Runs on the UI thread after convertVideo returns, whichever branch it took.
     */
    protected void finishConversion(Void result) {
        this.progressDialog.dismiss();
        // From API 23 the storage permission is a runtime check.
        if (Build.VERSION.SDK_INT>= 23) {
            Intent intent;
            if(this.activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                intent = new Intent(this.activity.getApplicationContext(), FVideoActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else if(this.activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                this.activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
            }
        } else {
            // Below API 23 the permission is granted at install time, so the next screen opens
            // directly.
            Intent intent = new Intent(this.activity.getApplicationContext(), FVideoActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }

    protected Void doInBackground(Void... params) {
        return convertVideo(params);
    }

    protected void onPostExecute(Void result) {
        finishConversion(result);
    }

    protected void onPreExecute() {
        // The dialog is created on the UI thread before doInBackground starts, and
        // finishConversion dismisses it. Because it cannot be canceled, the user waits until the
        // conversion ends.
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Converting...");
        this.progressDialog.show();
    }
}
