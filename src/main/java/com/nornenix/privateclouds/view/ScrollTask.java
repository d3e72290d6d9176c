/*
 * TimerTask that only posts an empty message to its handler, so each tick's work runs on the
 * handler's thread instead of the timer thread.
 */
package com.nornenix.privateclouds.view;

import android.os.Handler;

import java.util.TimerTask;

class ScrollTask extends TimerTask {
	final PickerView picker;
	Handler handler;

	public ScrollTask(PickerView pickerView, Handler handler) {
		picker = pickerView;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendMessage(handler.obtainMessage());
	}
}
