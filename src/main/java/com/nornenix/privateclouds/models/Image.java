/*
 * Describes one media item: its path, name, time, location strings, MD5, address, byte size, type
 * string and thumbnail. It also keeps view flags for selection, locking, deletion, updating and
 * time-point grouping, plus sort id, count and an int type. Four constructors each fill a
 * different subset of these fields, and everything else goes through getters and setters. Several
 * flags have two accessor pairs that act on the same field, so either pair gives the same result.
 * The class is Serializable and has no transient fields, so every value, view state included, is
 * part of its serialized form.
 */
package com.nornenix.privateclouds.models;

import java.io.Serializable;

public class Image implements Serializable {

    private Long id;
    private String path;
    private String length;
    /**
     * Public and also exposed through getThumbnails and setThumbnails, so it can be changed
     * without going through the setter.
     */
    public String thumbnails;
    private String name;
    private String time;
    private String longttude;
    private String lattude;
    private String md5;
    private String addr;
    private long sizeOfmemory;
    private boolean isSelected;
    private String imagetype;
    /**
     * Boxed Boolean that starts as null. getTimePoint can therefore return null, and unboxing that
     * result into a boolean throws NullPointerException.
     */
    private Boolean isTimePoint;
    private int sordid;
    private int count;
    /**
     * The explicit false matches the default. Constructors that do not take isUpdate leave it
     * false.
     */
    private boolean isUpdate = false;
    /**
     * Read and written both by getIsLocked/setIsLocked and by isLocked/setLocked.
     */
    private boolean isLocked;
    private boolean isDeleted;
    private int type;

    public String getPcIds() {
        return pcIds;
    }

    public void setPcIds(String pcIds) {
        this.pcIds = pcIds;
    }

    /**
     * Declared below its accessors. Only the sixteen-argument constructor sets it; otherwise it
     * stays null until setPcIds is called.
     */
    private String pcIds;

    public Image() {
    }

    /**
     * Copies imagetype, path, name, time, isTimePoint, both location strings, isUpdate, size, addr
     * and isLocked. id, md5, length, thumbnails, pcIds, isDeleted, isSelected, sordid, count and
     * type keep their defaults, so the copy has a null id. A null argument throws
     * NullPointerException on the first field read.
     */
    public Image(Image image) {
       this.imagetype = image.imagetype;
       this.path = image.path;
       this.name = image.name;
       this.time = image.time;
       this.isTimePoint = image.isTimePoint;
       this.longttude = image.longttude;
       this.lattude = image.lattude;
       this.isUpdate = image.isUpdate;
       this.sizeOfmemory = image.sizeOfmemory;
       this.addr = image.addr;
       this.isLocked = image.isLocked;
    }

    /**
     * Fills every stored attribute except isTimePoint, isSelected, sordid, count and type.
     * getTimePoint returns null for objects built here.
     */
    public Image(Long id , boolean isUpdate ,boolean isLocked ,String imagetype ,String length, String thumbnails ,
                 boolean isDeleted,String path, String name, String time, String longttude, String lattude,String md5 , long sizeOfmemory,String addr,String pcIds) {
       this.id = id;
       this.isUpdate = isUpdate;
       this.isLocked = isLocked;
       this.imagetype = imagetype;
       this.length = length;
       this.thumbnails = thumbnails;
       this.isDeleted = isDeleted;
       this.path = path;
       this.name = name;
       this.time = time;
       this.longttude = longttude;
       this.lattude = lattude;
       this.md5 = md5;
       this.sizeOfmemory = sizeOfmemory;
       this.addr = addr;
       this.pcIds = pcIds;

    }

    /**
     * The primitive isTimePoint is autoboxed into the Boolean field. isUpdate, isLocked and
     * isDeleted stay false, and md5, length, thumbnails and pcIds stay null.
     */
    public Image(Long id,String path, String name, String time, String longttude, String lattude,long sizeOfmemory,String addr,boolean isTimePoint,String imagetype) {
      this.id = id;
      this.path = path;
      this.name = name;
      this.time = time;
      this.longttude = longttude;
      this.lattude = lattude;
      this.addr = addr;
      this.sizeOfmemory = sizeOfmemory;
      this.isTimePoint = isTimePoint;
      this.imagetype = imagetype;

    }



    /**
     * Takes isUpdate and isLocked but neither id nor imagetype, so both of those stay null.
     */
    public Image(String path, String name, String time, boolean isTimePoint, String longttude, String lattude, boolean isUpdate, long sizeOfmemory,String addr,boolean isLocked) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.isTimePoint = isTimePoint;
        this.longttude = longttude;
        this.lattude = lattude;
        this.isUpdate = isUpdate;
        this.sizeOfmemory = sizeOfmemory;
        this.addr = addr;
        this.isLocked = isLocked;

    }

    public String getImagetype() {
        return this.imagetype;
    }

    public void setImagetype(String imagetype) {
        this.imagetype = imagetype;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLongttude() {
        return this.longttude;
    }

    public void setLongttude(String longttude) {
        this.longttude = longttude;
    }

    public String getLattude() {
        return this.lattude;
    }

    public void setLattude(String lattude) {
        this.lattude = lattude;
    }


    public int getSordid() {
        return this.sordid;
    }

    public void setSordid(int sordid) {
        this.sordid = sordid;
    }

    /**
     * Returns the boxed field unchanged, which may be null.
     */
    public Boolean getTimePoint() {
        return this.isTimePoint;
    }

    public void setTimePoint(Boolean isTimePoint) {
        this.isTimePoint = isTimePoint;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean getIsUpdate() {
        return this.isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public long getSizeOfmemory() {
        return this.sizeOfmemory;
    }

    public void setSizeOfmemory(long sizeOfmemory) {
        this.sizeOfmemory = sizeOfmemory;
    }

    public String getAddr() {
        return this.addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public boolean getIsLocked() {
        return this.isLocked;
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    /**
     * Shares the isDeleted field with isDeleted/setDeleted.
     */
    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Same field as getIsUpdate/setIsUpdate, so a write through either pair is seen by both.
     */
    public boolean isUpdate() { return this.isUpdate; }

    public void setUpdate(boolean update) { isUpdate = update; }

    public int getType() { return this.type; }

    public void setType(int type) {this.type = type; }

}
