/*
 * Holds an image-tagging reply: an error code and message, an untyped faces list, and a list of
 * tags, each with a name and confidence. getMainTag reduces the tags to one name by picking the
 * highest confidence above a threshold.
 */
package com.nornenix.privateclouds.models;

import java.util.List;

public class ImageTagBean {
	/**创建一个tag的实体模型接收Json数据
	 * {    "errorcode": 0,    
	 * "errormsg": "",
	 *     "faces": [],
	 *      "tags": [        {            "tag_confidence": 97,   
	 *      "tag_name": "绘画"        },      
	 *        {            "tag_confidence": 96,           
	 *         "tag_name": "人像"        }   ] }
	 */
	private int errorcode;
	private String errormsg;
	private List<?> faces;
	private List<TagsBean> tags;

	public int getErrorcode() {
		return errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public List<?> getFaces() {
		return faces;
	}

	public String getMainTag() {
		String main_tag = "";
		// tags must be non-null here; an empty list returns "".
		if (tags.size() > 0) {
			TagsBean tempTag = tags.get(0);
			for (TagsBean tag : tags) {
				// The strict comparison means that, on a tie, the earlier tag is kept.
				if (tag.getTag_confidence() > tempTag.getTag_confidence())
					tempTag = tag;
			}
			// With the sample confidences 97 and 96 the result is the first tag's name; if the
			// best confidence were 20, the result would be "".
			if (tempTag.getTag_confidence() >= 25)
				main_tag = tempTag.getTag_name();
		}

		return main_tag;
	}

	public List<TagsBean> getTags() {
		return tags;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public void setFaces(List<?> faces) {
		this.faces = faces;
	}

	public void setTags(List<TagsBean> tags) {
		this.tags = tags;
	}

	/**
	 * tag_confidence : 97 tag_name : 绘画
	 */
	public static class TagsBean {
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
}
