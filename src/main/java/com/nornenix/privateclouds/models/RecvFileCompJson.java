/*
 * Wraps an event id, an integer results value and a DataBean describing one file. The DataBean
 * records the owning device and user, the file's id, MD5, name, path, size as an int and as a
 * string, its type, and a nested property object. Every class here is a mutable holder with no
 * validation, so unset objects read as null and unset ints read as 0.
 */
package com.nornenix.privateclouds.models;

public class RecvFileCompJson {

    /**
     * Null until setData is called. A chain such as getData().getFilename() throws
     * NullPointerException in that state.
     */
    private DataBean data;
    private int eventid;
    private int results;

    public DataBean getData() {
        return data;
    }

    public int getEventid() {
        return eventid;
    }

    public int getResults() {
        return results;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public void setResults(int results) {
        this.results = results;
    }

    /**
     * Static nested, so it can be built and filled without an outer RecvFileCompJson.
     */
    public static class DataBean {
        private String deviceid;
        private int fileid;
        private String filemd5;
        private String filename;
        private String filepath;
        /**
         * An int, so it cannot hold a value above 2147483647. filesize64 is a separate string with
         * its own setter, and nothing keeps the two in agreement.
         */
        private int filesize;
        private String filesize64;
        private int filetype;
        private String userid;
        private String username;
        private FileproperyBean filepropery;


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

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public void setFileid(int fileid) {
            this.fileid = fileid;
        }

        public FileproperyBean getFilepropery() {
            return filepropery;
        }

        public void setFilepropery(FileproperyBean filepropery) {
            this.filepropery = filepropery;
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

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Contains only a reference to another instance of itself, null by default. It is a
         * distinct type from ReStrartRecJson.FileproperyBean despite the same shape, so values
         * cannot be assigned between the two.
         */
        public static class FileproperyBean {

            private FileproperyBean filepropery;

            public FileproperyBean getFilepropery() {
                return filepropery;
            }

            public void setFilepropery(FileproperyBean filepropery) {
                this.filepropery = filepropery;
            }
        }
    }
}
