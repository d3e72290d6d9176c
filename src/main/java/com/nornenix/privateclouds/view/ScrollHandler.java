/*
 * Handles each timer tick by moving a PickerView's scrollOffset 2 units toward zero. Once the
 * offset is within 2 of zero, it snaps to zero, cancels the scroll task and reports the selection.
 */
package com.nornenix.privateclouds.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	final PickerView picker;

	ScrollHandler(PickerView picker) {
		this.picker = picker;
	}

	@Override
	public void handleMessage(Message message) {
		if (Math.abs(picker.scrollOffset) < 2F) {
			picker.scrollOffset = 0.0F;
			if (picker.scrollTask != null) {
				picker.scrollTask.cancel();
				picker.scrollTask = null;
				picker.notifySelected();
			}
		} else {
			// Subtracts 2 times the offset's sign. For example, 5 becomes 3, then 1, and the next
			// tick snaps it to 0.
			picker.scrollOffset = picker.scrollOffset
					- picker.scrollOffset / Math.abs(picker.scrollOffset) * 2F;
		}
		picker.invalidate();
	}
}
