/*
 * Pairs an original file's md5 string with its file name, set through the constructor or the
 * setters and read back unchanged through the getters.
 */
package com.nornenix.privateclouds.models;

/**
 * 缩略图控制 - 文件名与md5
 * 
 */
public class Thumbpropery {

	String orgfilemd5;
	String orgfilename;
	
	public Thumbpropery(String orgfilemd5, String orgfilename)
	{
		this.orgfilemd5 = orgfilemd5;
		this.orgfilename = orgfilename;
	}

	public String getOrgfilemd5() {
		return orgfilemd5;
	}

	public String getOrgfilename() {
		return orgfilename;
	}

	public void setOrgfilemd5(String orgfilemd5) {
		this.orgfilemd5 = orgfilemd5;
	}

	public void setOrgfilename(String orgfilename) {
		this.orgfilename = orgfilename;
	}
	
}
