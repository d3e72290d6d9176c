/*
 * Confirm-button listener used by the custom-text dialog: like the plain confirm wrapper, it
 * dismisses the helper's current dialog first and then runs the wrapped listener.
 */
package com.nornenix.privateclouds.view;

import android.view.View;

class ConfirmTextClickListener implements View.OnClickListener {
	final DialogHelper helper;
	final View.OnClickListener onClickListener;

	ConfirmTextClickListener(DialogHelper helper, View.OnClickListener onClickListener) {
		this.helper = helper;
		this.onClickListener = onClickListener;
	}

	@Override
	public void onClick(View view) {
		helper.dialog.dismiss();
		onClickListener.onClick(view);
	}
}
