/*
 * Decrypts each listed file in order on a worker thread and posts one result message per file,
 * then a completion message. Each map gives the encrypted source under filePath and the
 * destination under exportPath. The cancel flag is checked before each file.
 */
package com.nornenix.privateclouds.encryptor;

import android.os.Message;

import java.util.HashMap;
import java.util.List;

class ExportTask implements Runnable {
    final EncryptManager manager;
    List<HashMap<String, String>> files;
    public ExportTask(EncryptManager manager,List<HashMap<String, String>> files){
        this.manager =manager;
        this.files=files;
    }

    public void run() {
		for (int i = 0; i < files.size(); i++) {
			Message msg = new Message();
			if (!manager.exportCancelled) {
				String filePath = files.get(i).get("filePath");// 原始加密后路径
				String exportPath = files.get(i).get("exportPath");// 存放解密后的路径
				boolean success = manager.exportFile(filePath, exportPath);
				msg.obj = files.get(i);
				if (success) {
					msg.what = 1;
				} else {
					msg.what = -1;
				}
				msg.arg1 = i;// 记录导出到第几个文件
				manager.exportHandler.sendMessage(msg);
			} else {// 已取消导出
				// Resetting the flag lets the next batch start uncancelled. arg1 is i + 1, e.g.
				// cancelling before the third file (i = 2) reports 3. ImportTask reports i
				// instead. No completion message follows.
				manager.exportCancelled = false;
				msg.arg1 = i + 1;// 获取导出到那个文件时被取消
				msg.what = 2;
				manager.exportHandler.sendMessage(msg);
				return;
			}
		}
		manager.exportHandler.sendEmptyMessage(0);
	}
}
