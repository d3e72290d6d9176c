/*
 * Holds the fields of a start-receive message, nested under data, and exposes them read-only
 * through getters; neither class has setters or a constructor that fills them.
 */
package com.nornenix.privateclouds.models;

/**
 * The PC's "start receiving a file" event: the file's fields under data.
 */
public class GetStartRecJson {

    /**
     * This stays null unless the message's data object is filled in, and getData returns it as is,
     * so callers must handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String deviceid;
        private int fileid;
        private String filemd5;
        private String filename;
        private String filepath;
        private int filesize;
        private String filesize64;
        private int filetype;

        public String getDeviceid() {
            return deviceid;
        }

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

        public int getFilesize() {
            return filesize;
        }

        public String getFilesize64() {
            return filesize64;
        }

        public int getFiletype() {
            return filetype;
        }
    }
}
