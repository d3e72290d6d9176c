package com.nornenix.privateclouds.models;

import java.util.List;

public class SendReqJson {
	/**
	 * [{ "fileid": 2, "filename": "IMG_2016031_105224.jpg", "filemd5":
	 * "0ce42b63d6196b98b133e73aaadb2e74", "filepath":
	 * "/private_cloud/IMG_2016031_105224.jpg", "filesize":
	 * 1319509, "filesize64": "19351785611" }]
	 */
	private List<SendReqJson$FilesBean> files;

	/**
	 * The sample shows only the array. This model holds it under the key files.
	 */
	public List<SendReqJson$FilesBean> getFiles() {
		return files;
	}

	public void setFiles(List<SendReqJson$FilesBean> files) {
		this.files = files;
	}
}
