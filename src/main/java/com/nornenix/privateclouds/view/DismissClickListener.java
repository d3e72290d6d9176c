/*
 * Cancel-button listener for the basic dialog: it only dismisses the helper's current dialog and
 * calls no other listener.
 */
package com.nornenix.privateclouds.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final DialogHelper helper;

	DismissClickListener(DialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View view) {
		helper.dialog.dismiss();
	}
}
