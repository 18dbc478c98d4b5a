package com.ralviria.totalvideoconverter;

/**
 * A video of the device's media store, as the gallery lists it.
 */
public class VideoItem {
    public String path;
    public String title;
    public String thumbnailPath;
    public String mimeType;
    private String duration;
    private String size;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
