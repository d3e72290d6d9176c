/*
 * Click listener for a DialogHelper confirm button: it dismisses the helper's current dialog
 * before running the wrapped listener, the reverse of the cancel wrapper's order.
 */
package com.nornenix.privateclouds.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final DialogHelper helper;
	final View.OnClickListener onClickListener;

	ConfirmClickListener(DialogHelper helper, View.OnClickListener onClickListener) {
		this.helper = helper;
		this.onClickListener = onClickListener;
	}

	@Override
	public void onClick(View view) {
		helper.dialog.dismiss();
		onClickListener.onClick(view);
	}
}
