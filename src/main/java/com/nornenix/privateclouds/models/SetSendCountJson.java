/*
 * Holds an int count and a string total size in package-private fields, readable directly within
 * the package or through getters and setters.
 */
package com.nornenix.privateclouds.models;

public class SetSendCountJson {

    int count;
    String totalsize64;

    public int getCount() {
        return count;
    }

    public String getTotalsize64() {
        return totalsize64;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotalsize64(String totalsize64) {
        this.totalsize64 = totalsize64;
    }
}
