/*
 * Shows a modal loading dialog with a rotating icon, a tip text and a cancel button. It keeps the
 * dialog and its views in fields so later calls can change the tip, toggle cancelability or
 * dismiss it. show must run before setTip or setCancelable, because those methods use the dialog
 * and views that show creates.
 */
package com.nornenix.privateclouds.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.privateclouds.R;

public class ProgressDialogHelper {
	TextView cancelView;
	private TextView tipView;
	ImageView loadingIcon;
	Dialog dialog;
	private Animation rotateAnimation;
	private LinearInterpolator interpolator;

	/**
	 * Does nothing if show has not been called yet.
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	public void show(Context context, String tip, OnClickListener onClickListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A repeated show closes the earlier dialog and replaces the stored dialog, views and
		// animation.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new AlertDialog.Builder(context, R.style.dialog).create();
		dialog.show();
		View view = inflater.inflate(R.layout.progress_dialog, null);
		
		// The rotation loaded from R.anim.sync gets a linear interpolator, so the icon turns at a
		// steady speed.
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.sync);
		interpolator = new LinearInterpolator();
		rotateAnimation.setInterpolator(interpolator);
		
		cancelView = (TextView) view.findViewById(R.id.dialog_tv_cancel);
		tipView = (TextView) view.findViewById(R.id.tv_tip);
		loadingIcon = (ImageView) view.findViewById(R.id.iv_circle);
		loadingIcon.startAnimation(rotateAnimation);
		tipView.setText(tip);
		// The cancel wrapper calls onClickListener without checking it, so onClickListener must be
		// non-null.
		cancelView.setOnClickListener(new ProgressCancelClickListener(this, onClickListener));
		dialog.getWindow().setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Requires a prior show, because dialog is null until then.
	 */
	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	public void setTip(String tip) {
		tipView.setText(tip);
	}
}
