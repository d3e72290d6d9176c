/*
 * Wraps an event id and a DataBean holding one file's current size and total size, plus the device
 * id, user id, user name, file name and type. Each size is kept both as a long and as a String.
 * All of these are mutable holders with no checks, so an unset data reads as null and unset
 * numbers read as 0.
 */
package com.nornenix.privateclouds.models;

public class RecvProgressJson {
    /**
     * Null until setData is called, so getData() callers must handle null.
     */
    private DataBean data;
    private int eventid;

    public DataBean getData() {
        return data;
    }

    public int getEventid() {
        return eventid;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public static class DataBean {
        /**
         * cursize and cursize64 have independent setters, so the long and string forms match only
         * if both are set. The same holds for totalsize and totalsize64.
         */
        private long cursize;
        private String cursize64;
        private String deviceid;
        private String filename;
        private int filetype;
        /**
         * Defaults to 0 when unset, so any ratio computed from cursize over totalsize has a zero
         * divisor until this is filled.
         */
        private long totalsize;
        private String totalsize64;
        private String userid;
        private String username;

        public long getCursize() {
            return cursize;
        }

        public String getCursize64() {
            return cursize64;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getFilename() {
            return filename;
        }

        public int getFiletype() {
            return filetype;
        }

        public long getTotalsize() {
            return totalsize;
        }

        public String getTotalsize64() {
            return totalsize64;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public void setCursize(long cursize) {
            this.cursize = cursize;
        }

        public void setCursize64(String cursize64) {
            this.cursize64 = cursize64;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setFiletype(int filetype) {
            this.filetype = filetype;
        }

        public void setTotalsize(long totalsize) {
            this.totalsize = totalsize;
        }

        public void setTotalsize64(String totalsize64) {
            this.totalsize64 = totalsize64;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
