/*
 * Shows a dialog with a title, a scrollable message, an OK button and a close icon. OK dismisses
 * the dialog and starts UpdateService with the URL in the "appURL" extra. The close icon dismisses
 * the dialog and records the time in preferences. The context passed to showUpgradeDialog is kept
 * in a field because both listeners reach it later through this helper.
 */
package com.nornenix.privateclouds.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.service.UpdateService;

/**
 * 提示框
 * 
 */
public class UpgradeDialogHelper {
	Context context;

	/**
	 * Uses the context stored by showUpgradeDialog, so that method must have run first.
	 */
	final void startUpdateService(String url) {
		Intent intent = new Intent(context, UpdateService.class);
		intent.putExtra("appURL", url);
		context.startService(intent);
	}

	/**
	 * 升级对话框
	 */
	public void showUpgradeDialog(Context context, String title, String content, final String url) {
		LayoutInflater inflater = LayoutInflater.from(context);
		this.context = context;
		// Unlike DialogHelper, each call builds a new local dialog, so an upgrade dialog from an
		// earlier call is not closed here.
		Dialog dialog = new AlertDialog.Builder(context, R.style.nullBack).create();
		// requestWindowFeature has to come before the dialog is first shown.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog.show();
		View view = inflater.inflate(R.layout.dialog_upgrade, null);
		TextView dialog_upgrade_title_tv = (TextView) view.findViewById(R.id.dialog_upgrade_title_tv);
		TextView dialog_upgrade_message_tv = (TextView) view.findViewById(R.id.dialog_upgrade_message_tv);
		TextView dialog_upgrade_ok_tv = (TextView) view.findViewById(R.id.dialog_upgrade_ok_tv);
		ImageView dialog_upgrade_close_tv = (ImageView) view.findViewById(R.id.dialog_upgrade_close_tv);
		// Lets a long message scroll inside its text view.
		dialog_upgrade_message_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		dialog_upgrade_title_tv.setText(title);
		dialog_upgrade_message_tv.setText(content);
		// Both listeners receive this dialog directly instead of reading a field on the helper.
		dialog_upgrade_ok_tv.setOnClickListener(new UpgradeConfirmClickListener(this, dialog, url));
		dialog_upgrade_close_tv.setOnClickListener(new UpgradeCloseClickListener(this, dialog));
		dialog.getWindow().setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

}
