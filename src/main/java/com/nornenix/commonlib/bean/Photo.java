package com.nornenix.commonlib.bean;

/**
 * A photo or file in the send, memory and face lists: its path and its day ("yyyy-MM-dd").
 * The first photo of a day's group carries the group's header, a Photo of that day.
 */
public class Photo {

    private String path;
    private String date;
    private Photo groupHeader;

    public Photo() {
    }

    public Photo(String path, String date) {
        this.path = path;
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public String getDate() {
        return date;
    }

    public boolean isGroupStart() {
        return groupHeader != null;
    }

    public Photo getGroupHeader() {
        return groupHeader;
    }

    public void setGroupHeader(Photo groupHeader) {
        this.groupHeader = groupHeader;
    }
}
