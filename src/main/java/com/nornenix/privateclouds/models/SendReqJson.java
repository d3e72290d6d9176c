/*
 * Holds a list of FilesBean entries, one per file, each with an id, name, MD5 text, path, a size
 * as a long, and filesize64 as a string. The classes only store and return these values; nothing
 * here reads or checks the files.
 */
package com.nornenix.privateclouds.models;

import java.util.List;

public class SendReqJson {
	/**
	 * [{ "fileid": 2, "filename": "IMG_2016031_105224.jpg", "filemd5":
	 * "0ce42b63d6196b98b133e73aaadb2e74", "filepath":
	 * "/private_cloud/IMG_2016031_105224.jpg", "filesize":
	 * 1319509, "filesize64": "19351785611" }]
	 */
	private List<FilesBean> files;

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<FilesBean> getFiles() {
		return files;
	}

	public void setFiles(List<FilesBean> files) {
		this.files = files;
	}

	public static class FilesBean {
		/**
		 * fileid : 2 filename : IMG_2016031_105224.jpg filemd5 :
		 * 0ce42b63d6196b98b133e73aaadb2e74 filepath :
		 * /private_cloud/IMG_2016031_105224.jpg filesize : 1319509
		 * filesize64 : 19351785611
		 */

		private int fileid;
		private String filename;
		private String filemd5;
		private String filepath;
		/**
		 * filesize and filesize64 are stored separately; nothing here converts one into the other
		 * or compares them.
		 */
		private long filesize;
		/**
		 * Kept as text, so its value is not parsed here.
		 */
		private String filesize64;

		public int getFileid() {
			return fileid;
		}

		public String getFilemd5() {
			return filemd5;
		}

		public String getFilename() {
			return filename;
		}

		public String getFilepath() {
			return filepath;
		}

		public long getFilesize() {
			return filesize;
		}

		public String getFilesize64() {
			return filesize64;
		}

		public void setFileid(int fileid) {
			this.fileid = fileid;
		}

		public void setFilemd5(String filemd5) {
			this.filemd5 = filemd5;
		}

		public void setFilename(String filename) {
			this.filename = filename;
		}

		public void setFilepath(String filepath) {
			this.filepath = filepath;
		}

		public void setFilesize(long filesize) {
			this.filesize = filesize;
		}

		public void setFilesize64(String filesize64) {
			this.filesize64 = filesize64;
		}
	}
}
