package com.nornenix.privateclouds.models;

/**
 * tag_confidence : 97 tag_name : 绘画
 */
public class ImageTagBean$TagsBean {
	/**
	 * getMainTag compares this value. A tag needs at least 25 to be chosen.
	 */
	private int tag_confidence;// 该标签准确概率
	private String tag_name;// 标签名称

	public int getTag_confidence() {
		return tag_confidence;
	}

	public String getTag_name() {
		return tag_name;
	}

	public void setTag_confidence(int tag_confidence) {
		this.tag_confidence = tag_confidence;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}
}
