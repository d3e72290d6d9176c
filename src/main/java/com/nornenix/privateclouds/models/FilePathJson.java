/*
 * Bundles a file's MD5 string, name, path, int size and string size. Its single constructor sets
 * them into package-private fields, and the class has no accessors.
 */
package com.nornenix.privateclouds.models;

public class FilePathJson {
    String filemd5;
    String filename;
    String filepath;
    int filesize;
    String filesize64;

    public FilePathJson(String filemd5, String filename, String filepath, int filesize, String filesize64) {
        this.filemd5 = filemd5;
        this.filename = filename;
        this.filepath = filepath;
        this.filesize = filesize;
        this.filesize64 = filesize64;

    }
}
