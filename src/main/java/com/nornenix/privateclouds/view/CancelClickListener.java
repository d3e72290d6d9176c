package com.nornenix.privateclouds.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final DialogHelper helper;
	final View.OnClickListener onClickListener2;

	CancelClickListener(DialogHelper dialoghelper, View.OnClickListener onclicklistener) {
		helper = dialoghelper;
		onClickListener2 = onclicklistener;
	}

	@Override
	public void onClick(View view) {
		// Forwards the click before dismissing, the reverse of confirm; if the callback throws,
		// the dialog stays open.
		onClickListener2.onClick(view);
		helper.dialog.dismiss();
	}
}
