/*
 * Keeps the conversion screen's seek bar and elapsed-time label in step with video playback. Each
 * run posts itself again on the activity's handler after 100 ms, so it repeats until it is removed
 * from that handler.
 */
package com.ralviria.totalvideoconverter;

import com.ralviria.totalvideoconverter.utils.ConverterUtils;

class VideoProgressUpdater implements Runnable {
    final TotalConvertActivity activity;

    VideoProgressUpdater(TotalConvertActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.seekbar.setProgress(this.activity.videoView.getCurrentPosition());
        this.activity.seekbar.setMax(this.activity.videoView.getDuration());
        this.activity.handler.postDelayed(this, 100L);
        this.activity.tx_duration.setText(ConverterUtils.formatDuration(this.activity.videoView.getCurrentPosition()));
    }
}
