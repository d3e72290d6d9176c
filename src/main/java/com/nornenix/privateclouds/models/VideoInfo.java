/*
 * Describes one local or network media file. It has string fields for id, name, path, size,
 * length, thumbnail, date and type, plus flags for upload, lock, md5 and list selection. The
 * constructor fills six of the string fields. Date and type stay null, and every flag stays false,
 * until their setters run. Each getter and setter reads or writes one public field directly, so
 * callers can also bypass them.
 */
package com.nornenix.privateclouds.models;

/**
 * 网络及本地文件信息
 *
 *
 */
public class VideoInfo
{
	public String _id;
	public String redioname;
	public String rediopath;
	/**
	 * Size and length are kept exactly as given; no parsing or units are applied here.
	 */
	public String size;
	public String length;
	public String thumbnails;
	public String date;
	public String type;

	public boolean isUpload;
	public boolean isLocked;
	/**
	 * This is a boolean flag, not a hash value; isMd5 and setMd5 read and write it.
	 */
	public boolean md5;

	/**
	 * Starts false and changes only through setSelected or direct field access.
	 */
	public boolean isSelected;

	public VideoInfo(String id, String redioname, String rediopath,
					 String thumbnails, String size, String length) {
		this._id = id;
		this.redioname = redioname;
		this.rediopath = rediopath;
		this.thumbnails = thumbnails;
		this.size = size;
		this.length = length;
	}


	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getDate() {
		return date;
	}

	public String getLength() {
		return length;
	}

	public String getRedioname() {
		return redioname;
	}

	public String getRediopath() {
		return rediopath;
	}

	public String getSize() {
		return size;
	}

	public String getThumbnails() {
		return thumbnails;
	}

	public String getType() {
		return type;
	}

	public boolean isUpload() {
		return isUpload;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public boolean isMd5() {
		return md5;
	}

	public String get_id() {
		return _id;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setRedioname(String redioname) {
		this.redioname = redioname;
	}

	public void setRediopath(String rediopath) {
		this.rediopath = rediopath;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setThumbnails(String thumbnails) {
		this.thumbnails = thumbnails;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpload(boolean upload) {
		isUpload = upload;
	}

	public void setLocked(boolean locked) {
		isLocked = locked;
	}

	public void setMd5(boolean md5) {
		this.md5 = md5;
	}

	public void set_id(String _id) {
		this._id = _id;
	}


}
