/*
 * Builds and shows a modal two-button dialog from the dialog_bj layout, filling in a title and a
 * content text. Each call closes the dialog from the previous call and stores the new one in a
 * field. The small listener classes in this package read that field when a button is tapped.
 * showDialog gives the cancel button a plain dismiss. showDialogWithButtons also sets both button
 * labels and runs a cancel listener before dismissing.
 */
package com.nornenix.privateclouds.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.nornenix.privateclouds.R;

/**
 * 提示框
 * 
 */
public class DialogHelper {
	/**
	 * Most recent dialog, replaced on each show call; the listener wrappers read this field when
	 * clicked instead of keeping their own reference.
	 */
	Dialog dialog;

	/**
	 * 显示提示框，取消按钮只关闭对话框
	 */
	public void showDialog(Context context, String title, String content,
			OnClickListener onClickListener, OnClickListener cancelListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Closes the dialog from an earlier call, so this helper shows only one dialog at a time.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new AlertDialog.Builder(context, R.style.dialog).create();
		// AlertDialog installs its own layout the first time it is shown, so it is shown before
		// setContentView replaces that layout. The final show() then acts on a dialog that is
		// already showing.
		dialog.show();
		View view = inflater.inflate(R.layout.dialog_bj, null);
		TextView contentTv = (TextView) view.findViewById(R.id.tv_tip);
		TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
		TextView confirm = (TextView) view.findViewById(R.id.dialog_tv_confirm);
		TextView cancel = (TextView) view.findViewById(R.id.dialog_tv_cancel);
		contentTv.setText(content);
		titleTv.setText(title);
		// The confirm button dismisses the dialog first and then calls onClickListener.
		confirm.setOnClickListener(new ConfirmClickListener(this, onClickListener));
		cancel.setOnClickListener(new DismissClickListener(this));
		dialog.getWindow().setContentView(view);
		// Taps outside the dialog do not close it; this setting does not affect the back key.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 用户选择了自定义button文字
	 */
	public void showDialogWithButtons(Context context, String title, String content, OnClickListener onClickListener,
			OnClickListener cancelListener, String okBtn, String cancelBtn) {
		// Same as showDialog but with custom button texts; cancel here runs cancelListener and
		// then dismisses.
		LayoutInflater inflater = LayoutInflater.from(context);
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new AlertDialog.Builder(context, R.style.dialog).create();
		dialog.show();
		View view = inflater.inflate(R.layout.dialog_bj, null);
		TextView contentTv = (TextView) view.findViewById(R.id.tv_tip);
		TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
		TextView confirm = (TextView) view.findViewById(R.id.dialog_tv_confirm);
		// okBtn and cancelBtn replace the layout's default button labels.
		confirm.setText(okBtn);
		TextView cancel = (TextView) view.findViewById(R.id.dialog_tv_cancel);
		cancel.setText(cancelBtn);
		contentTv.setText(content);
		titleTv.setText(title);
		confirm.setOnClickListener(new ConfirmTextClickListener(this, onClickListener));
		// The cancel wrapper calls cancelListener without checking it, so cancelListener must be
		// non-null for this dialog.
		cancel.setOnClickListener(new CancelClickListener(this, cancelListener));
		dialog.getWindow().setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
