package com.nornenix.privateclouds.encryptor;

public interface ImportListener {
	/**
	 * 导入完成
	 */
	public void onComplete();

	/**
	 * 文件导入成功
	 * 
	 * @param oldPath
	 *            导入的文件路径
	 * @param newPath
	 *            加密后导出的文件路径
	 * @param index
	 *            导入文件排序
	 */
	public void onSuccess(String oldPath, String newPath, int index);

	/**
	 * 文件导入失败
	 * 
	 * @param oldPath
	 *            要导入的文件路径
	 */
	public void onFailed(String oldPath);

	/**
	 * 取消导入
	 * 
	 * @param index
	 *            取消时的文件序号
	 */
	public void onCancelled(int index);
}
