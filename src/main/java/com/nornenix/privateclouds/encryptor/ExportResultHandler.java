/*
 * Turns ExportTask messages into ExportListener calls on the handler's thread. what 1 means
 * success and -1 means failure; both carry the file's map in obj and its index in arg1. what 2
 * means cancellation, with arg1. Any other value, including the final 0, means completion. Each
 * call is skipped when no listener is set.
 */
package com.nornenix.privateclouds.encryptor;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class ExportResultHandler extends Handler {
    final EncryptManager manager;
	ExportResultHandler(EncryptManager manager) {
        this.manager = manager;
    }

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			HashMap<String, String> map = (HashMap<String, String>) msg.obj;
			if (manager.exportListener != null)
				manager.exportListener.onSuccess(map.get("filePath"),
						map.get("exportPath"), msg.arg1);
		} else if (msg.what == -1) {
			HashMap<String, String> map = (HashMap<String, String>) msg.obj;
			if (manager.exportListener != null)
				manager.exportListener.onFailed(map.get("filePath"), msg.arg1);
		} else if (msg.what == 2) {
			// 取消
			if (manager.exportListener != null)
				manager.exportListener.onCancelled(msg.arg1);
		} else {
			// 完成
			if (manager.exportListener != null)
				manager.exportListener.onComplete();
		}
	}
}
