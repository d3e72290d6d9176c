/*
 * Carries a device id, an event id and a sync id, together with a list of per-file FilesBean
 * entries. Each entry holds a file id, MD5, name, path, a size as a long and as a string, and a
 * type. The outer object and its entries are mutable holders with no validation. files stays null
 * until setFiles is called, and the list passed in is stored by reference, so later changes to
 * that list show through getFiles.
 */
package com.nornenix.privateclouds.models;

import java.util.List;

public class GetReqjson {
    private String deviceid;
    private int eventid;
    private int syncid;
    private List<FilesBean> files;

    public String getDeviceid() {
        return deviceid;
    }

    public int getEventid() {
        return eventid;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    public int getSyncid() {
        return syncid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    public void setSyncid(int syncid) {
        this.syncid = syncid;
    }

    /**
     * Static nested, so entries can be created without an outer GetReqjson instance.
     */
    public static class FilesBean {
        private int fileid;
        private String filemd5;
        private String filename;
        private String filepath;
        /**
         * The field is a long but setFilesize takes an int, so values are widened on the way in
         * and never exceed Integer.MAX_VALUE through that setter. filesize64 is a separate string
         * that nothing keeps in step with this field.
         */
        private long filesize;
        private String filesize64;
        private int filetype;

        public int getFileid() {
            return fileid;
        }

        public String getFilemd5() {
            return filemd5;
        }

        public String getFilename() {
            return filename;
        }

        public String getFilepath() {
            return filepath;
        }

        public long getFilesize() {
            return filesize;
        }

        public String getFilesize64() {
            return filesize64;
        }

        public int getFiletype() {
            return filetype;
        }

        public void setFileid(int fileid) {
            this.fileid = fileid;
        }

        public void setFilemd5(String filemd5) {
            this.filemd5 = filemd5;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public void setFilesize(int filesize) {
            this.filesize = filesize;
        }

        public void setFilesize64(String filesize64) {
            this.filesize64 = filesize64;
        }

        public void setFiletype(int filetype) {
            this.filetype = filetype;
        }
    }
}
