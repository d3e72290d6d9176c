package com.nornenix.privateclouds.encryptor;

public interface ExportListener {
	/**
	 * 导出完成
	 */
	public void onComplete();

	/**
	 * 文件导出成功
	 * 
	 * @param filePath
	 *            原始域导出的文件路径
	 * @param exportPath
	 *            导出路径
	 * @param index
	 *            导出文件排序
	 */
	public void onSuccess(String filePath, String exportPath, int index);

	/**
	 * 文件导出失败
	 * 
	 * @param filePath
	 *            原始域导出的文件路径
	 * @param index
	 *            导出文件排序
	 */
	public void onFailed(String filePath, int index);


	/**
	 * 取消导出
	 * @param index
	 *            取消时的文件序号
	 */
	public void onCancelled(int index);
}
