/*
 * Holds one file's id, MD5, name, path, int size, string size, type and a nested property object.
 * setValueJson fills most of these in one call by reading the data object of a GetStartRecJson.
 * The remaining accessors are plain getters and setters with no checks.
 */
package com.nornenix.privateclouds.models;

public class ReStrartRecJson {

    private int fileid;
    private String filemd5;
    private String filename;
    private String filepath;
    private int filesize;
    private String filesize64;
    private int filetype;
    private FileproperyBean filepropery;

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

    public FileproperyBean getFilepropery() {
        return filepropery;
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

    public void setFilepropery(FileproperyBean filepropery) {
        this.filepropery = filepropery;
    }

    /**
     * Calls json.getData() again for each of the seven fields and copies the values through the
     * setters. filepropery is left unchanged. If json is null, or getData() returns null, the
     * first line throws NullPointerException before any field is written.
     */
    public void setValueJson(GetStartRecJson json){
        this.setFileid(json.getData().getFileid());
        this.setFilemd5(json.getData().getFilemd5());
        this.setFilename(json.getData().getFilename());
        this.setFilepath(json.getData().getFilepath());
        this.setFilesize(json.getData().getFilesize());
        this.setFilesize64(json.getData().getFilesize64());
        this.setFiletype(json.getData().getFiletype());
    }

    /**
     * Holds only a reference to another instance of its own type, null by default, so a chain of
     * these ends at the first null.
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
