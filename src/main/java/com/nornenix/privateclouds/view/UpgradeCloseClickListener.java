/*
 * Listener for the upgrade dialog's close icon. It dismisses the dialog and then stores the
 * current time in milliseconds under the "upgrade" preference key through PrefsHelper, using the
 * helper's context.
 */
package com.nornenix.privateclouds.view;

import android.app.Dialog;
import android.view.View;

import com.nornenix.privateclouds.util.PrefsHelper;

class UpgradeCloseClickListener implements View.OnClickListener {
	final UpgradeDialogHelper helper;
	final Dialog dialog;

	UpgradeCloseClickListener(UpgradeDialogHelper helper, Dialog dialog) {
		this.helper = helper;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		PrefsHelper.putSharedPreference(helper.context, "upgrade", Long.valueOf(System.currentTimeMillis()));
	}
}
