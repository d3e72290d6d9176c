/*
 * Encrypts each path in order on a worker thread and reports every file through importHandler,
 * then sends one completion message. Before each file it checks the manager's cancel flag. Once
 * the flag is set, it resets it, reports the current index and stops without the completion
 * message.
 */
package com.nornenix.privateclouds.encryptor;

import android.os.Message;

import java.io.File;
import java.util.HashMap;
import java.util.List;

class ImportTask implements Runnable {
    final EncryptManager manager;
    List<String> paths;
    String subDir;

    public ImportTask(EncryptManager manager, List<String> paths, String subDir) {
        this.manager = manager;
        this.paths = paths;
        this.subDir = subDir;
    }

    public void run() {
        for (int i = 0; i < paths.size(); i++) {
            if (!manager.importCancelled) {
                String filePath = paths.get(i);
                File encryptedFile = manager.importFile(filePath, subDir);

                Message msg = new Message();
                // The map always holds the source under old; new is added only on success, so a
                // failure message carries just old.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("old", filePath);
                if (encryptedFile != null) {
                    msg.what = 1;
                    map.put("new", encryptedFile.getPath());
                } else {
                    msg.what = -1;
                }

                msg.obj = map;
                msg.arg1 = i;// 记录导入到第几个文件
                manager.importHandler.sendMessage(msg);
            } else {// 已取消导入
                Message msg = new Message();
                msg.what = 2;
                // arg1 is the index of the first file not processed, e.g. 0 when cancelled before
                // any work.
                msg.arg1 = i;// 记录导入到第几个文件
                manager.importCancelled = false;
                manager.importHandler.sendMessage(msg);
                return;
            }
        }
        // 全部完成
        manager.importHandler.sendEmptyMessage(0);
    }
}
