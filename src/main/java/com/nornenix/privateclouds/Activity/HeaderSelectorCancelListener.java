/*
 * Cancel button handler that reports RESULT_CANCELED to whoever started the header selector, then
 * closes it.
 */
package com.nornenix.privateclouds.Activity;

import android.app.Activity;
import android.view.View;

class HeaderSelectorCancelListener implements View.OnClickListener {
	final HeaderSelectorActivity activity;

	HeaderSelectorCancelListener(HeaderSelectorActivity headerSelector) {
		this.activity=headerSelector;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
