package com.nornenix.privateclouds.view;

import android.view.View;

class ConfirmTextClickListener implements View.OnClickListener {
	final DialogHelper helper;
	final View.OnClickListener onClickListener;

	ConfirmTextClickListener(DialogHelper dialoghelper, View.OnClickListener onclicklistener) {
		helper = dialoghelper;
		onClickListener = onclicklistener;
	}

	@Override
	public void onClick(View view) {
		// Dismissing first means the callback runs after the dialog has closed.
		helper.dialog.dismiss();
		onClickListener.onClick(view);
	}
}
