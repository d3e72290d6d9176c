/*
 * Records an image that has an old_path and a new_paht, along with its dates, location strings,
 * parent directory and child path. It also carries view state for selection, sort id, count, type
 * and time-point grouping. There are three constructors: an empty one, a partial copy and a
 * nine-value form. Every other field is set through setters. The class is Serializable with no
 * transient fields, so view state is serialized along with the paths.
 */
package com.nornenix.privateclouds.models;

import java.io.Serializable;

public class SecretImage implements Serializable {

    private Long id;
    private String old_path;
    private String new_paht;
    private String longitude;
    private String latitude;
    private String old_date;
    private String date;
    private String father_dir;
    private String child_path;
    private int sordid;
    private int count;
    /**
     * Boxed Boolean that no constructor sets, so getTimePoint returns null until setTimePoint is
     * called. Unboxing that null result throws NullPointerException.
     */
    private Boolean isTimePoint;
    private boolean isSelected;
    private int type;

    public SecretImage() {
    }

    /**
     * Copies only id, old_path, new_paht, child_path and date, reading them through the getters.
     * Location, old_date, father_dir and all view state keep their defaults. A null argument
     * throws NullPointerException.
     */
    public SecretImage(SecretImage secretImage) {
        this.id = secretImage.getId();
        this.old_path = secretImage.getOld_path();
        this.new_paht = secretImage.getNew_paht();
        this.child_path = secretImage.getChild_path();
        this.date = secretImage.getDate();
    }

    /**
     * The argument order differs from the field order: date comes before child_path and
     * father_dir, and old_date is last. Swapping same-typed String arguments compiles silently.
     * sordid, count, isTimePoint, isSelected and type stay at their defaults.
     */
    public SecretImage(Long id, String old_path, String new_paht,String date, String child_path,String father_dir,String longitude,String latitude,String old_date) {
        this.id = id;
        this.old_path = old_path;
        this.new_paht = new_paht;
        this.date = date;
        this.child_path = child_path;
        this.father_dir = father_dir;
        this.longitude = longitude;
        this.latitude = latitude;
        this.old_date = old_date;

    }
    public String getChild_path() {
        return this.child_path;
    }

    public void setChild_path(String child_path) {
        this.child_path = child_path;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFather_dir() {
        return father_dir;
    }

    public void setFather_dir(String father_dir) {
        this.father_dir = father_dir;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getNew_paht() {
        return new_paht;
    }

    public void setNew_paht(String new_paht) {
        this.new_paht = new_paht;
    }

    public String getOld_date() {
        return old_date;
    }

    public void setOld_date(String old_date) {
        this.old_date = old_date;
    }

    public String getOld_path() {
        return old_path;
    }

    public void setOld_path(String old_path) {
        this.old_path = old_path;
    }

    public int getSordid() {
        return this.sordid;
    }

    public void setSordid(int sordid) {
        this.sordid = sordid;
    }

    public Boolean getTimePoint() {
        return this.isTimePoint;
    }

    public void setTimePoint(Boolean isTimePoint) {
        this.isTimePoint = isTimePoint;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
    public int getType() { return this.type; }

    public void setType(int type) {this.type = type; }
}
