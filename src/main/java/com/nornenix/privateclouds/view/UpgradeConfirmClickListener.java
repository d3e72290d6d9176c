/*
 * Listener for the upgrade dialog's OK button. It dismisses the dialog and then asks the helper to
 * start UpdateService with the URL given when the dialog was built.
 */
package com.nornenix.privateclouds.view;

import android.app.Dialog;
import android.view.View;

class UpgradeConfirmClickListener implements View.OnClickListener {
	final UpgradeDialogHelper helper;
	final Dialog dialog;
	final String url;

	UpgradeConfirmClickListener(UpgradeDialogHelper helper, Dialog dialog, String url) {
		this.helper = helper;
		this.dialog = dialog;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		helper.startUpdateService(url);
	}
}
