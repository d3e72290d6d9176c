/*
 * Cancel listener for the progress dialog: it runs the wrapped listener first and then dismisses
 * whichever dialog the ProgressDialogHelper currently holds.
 */
package com.nornenix.privateclouds.view;

import android.view.View;

class ProgressCancelClickListener implements View.OnClickListener {
	final ProgressDialogHelper helper;
	final View.OnClickListener onClickListener;

	ProgressCancelClickListener(ProgressDialogHelper helper, View.OnClickListener onClickListener) {
		this.helper = helper;
		this.onClickListener = onClickListener;
	}

	@Override
	public void onClick(View view) {
		onClickListener.onClick(view);
		helper.dialog.dismiss();
	}
}
