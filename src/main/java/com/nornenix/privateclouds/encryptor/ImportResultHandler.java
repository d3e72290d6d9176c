/*
 * Turns ImportTask messages into ImportListener calls on the handler's thread. what 1 calls
 * onSuccess with the map's old and new paths and arg1 as the index. -1 calls onFailed with the old
 * path only. 2 calls onCancelled with arg1. Any other value, such as the final 0, calls
 * onComplete. Nothing happens when no listener is set.
 */
package com.nornenix.privateclouds.encryptor;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class ImportResultHandler extends Handler {
    final EncryptManager manager;
	ImportResultHandler(EncryptManager manager) {
        this.manager = manager;
    }

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// 成功
			HashMap<String, String> map = (HashMap<String, String>) msg.obj;
			if (manager.importListener != null)
				manager.importListener.onSuccess(map.get("old"), map.get("new"),
						msg.arg1);
		} else if (msg.what == -1) {
			// 失败
			HashMap<String, String> map = (HashMap<String, String>) msg.obj;
			if (manager.importListener != null)
				manager.importListener.onFailed(map.get("old"));
		} else if (msg.what == 2) {
			// 取消
			if (manager.importListener != null)
				manager.importListener.onCancelled(msg.arg1);
		} else {
			// 完成
			if (manager.importListener != null)
				manager.importListener.onComplete();
		}
	}
}
