/*
 * Runnable that, when run, tells the ConnectManage singleton built from the activity's context to
 * send its broadcast.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.pc.network.ConnectManage;

class BindPcBroadcastTask implements Runnable {
	final BindPcActivity activity;

	BindPcBroadcastTask(BindPcActivity bindPc) {
		this.activity=bindPc;
	}

	@Override
	public void run() {
		ConnectManage.getInstance(activity.context).sendBroadcas();
	}

}
