/*
 * Carries a device id and a list of FilesBean entries. Each entry holds a file id, MD5, name,
 * path, a size as both a long and a string, a file type and a sync integer. setFilesize here takes
 * a long, matching its field, so sizes above Integer.MAX_VALUE can be stored. files stays null
 * until set, and the list is kept by reference, not copied.
 */
package com.nornenix.privateclouds.models;

import java.util.List;

public class ReReqjson {

    private String deviceid;
    private List<FilesBean> files;

    public String getDeviceid() {
        return deviceid;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    /**
     * A separate type from GetReqjson.FilesBean despite the overlapping fields, so instances of
     * one cannot be assigned to the other.
     */
    public static class FilesBean {
        private int fileid;
        private String filemd5;
        private String filename;
        private String filepath;
        private long filesize;
        /**
         * Set independently of filesize, so the two size forms agree only if callers set both.
         */
        private String filesize64;
        private int filetype;
        /**
         * The one field this entry has beyond GetReqjson.FilesBean. Like the other ints, it reads
         * 0 when never set.
         */
        private int sync;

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

        public int getSync() {
            return sync;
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

        public void setFilesize(long filesize) {
            this.filesize = filesize;
        }

        public void setFilesize64(String filesize64) {
            this.filesize64 = filesize64;
        }

        public void setFiletype(int filetype) {
            this.filetype = filetype;
        }

        public void setSync(int sync) {
            this.sync = sync;
        }
    }
}
