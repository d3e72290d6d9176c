/*
 * Holds six count and storage figures as strings, each with a plain getter and setter that store
 * and return the value unchanged, with no parsing, validation or link between the current and
 * total fields.
 */
package com.nornenix.privateclouds.models;

/**当前手机的视频照片总数和使用的总空间**/
public class CurphotoData {
	/**
	 * Package-private and null until set; because they are strings, callers must parse them before
	 * any arithmetic, and no unit for the storage values is fixed here.
	 */
	String curphotocount,curvideocount,totalphotocount,totalvideocount,usedstorage,totalusedstorage;

	public String getCurphotocount() {
		return curphotocount;
	}

	public String getCurvideocount() {
		return curvideocount;
	}

	public String getTotalphotocount() {
		return totalphotocount;
	}

	public String getTotalusedstorage() {
		return totalusedstorage;
	}

	public String getTotalvideocount() {
		return totalvideocount;
	}

	public String getUsedstorage() {
		return usedstorage;
	}

	public void setCurphotocount(String curphotocount) {
		this.curphotocount = curphotocount;
	}

	public void setCurvideocount(String curvideocount) {
		this.curvideocount = curvideocount;
	}

	public void setTotalphotocount(String totalphotocount) {
		this.totalphotocount = totalphotocount;
	}

	public void setTotalusedstorage(String totalusedstorage) {
		this.totalusedstorage = totalusedstorage;
	}

	public void setTotalvideocount(String totalvideocount) {
		this.totalvideocount = totalvideocount;
	}

	public void setUsedstorage(String usedstorage) {
		this.usedstorage = usedstorage;
	}

}
