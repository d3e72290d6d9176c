/*
 * Click listener for a DialogHelper cancel button: it runs the wrapped listener first, and only
 * then dismisses whichever dialog the helper holds at click time.
 */
package com.nornenix.privateclouds.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final DialogHelper helper;
	final View.OnClickListener onClickListener;

	CancelClickListener(DialogHelper helper, View.OnClickListener onClickListener) {
		this.helper = helper;
		this.onClickListener = onClickListener;
	}

	@Override
	public void onClick(View view) {
		onClickListener.onClick(view);
		helper.dialog.dismiss();
	}
}
