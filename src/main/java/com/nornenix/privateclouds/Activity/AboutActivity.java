/*
 * Runs the about screen: it shows the app version, starts an update check when opened and again
 * when the check-update row is tapped, copies a fixed number to the clipboard, and opens MyWeb
 * from the service link. onCreate must set the layout before initViews, and initViews must run
 * before loadVersion and setListeners, because both use the views it looks up.
 */
package com.nornenix.privateclouds.Activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.UpgradeChecker;
import com.nornenix.privateclouds.util.DateUtil;
import com.nornenix.privateclouds.util.ToastUtil;

public class AboutActivity extends SecretBaseActivity implements
		View.OnClickListener {

	private RelativeLayout checkUpdateLayout;
	private TextView versionText;
	private TextView serviceText;
	private ImageView backButton;
	private TextView qqText;
	ProgressDialog progressDialog;
	private RelativeLayout callWeLayout;
	ImageView needUpdateIcon;
	Context context;

	private UpgradeChecker updateChecker;

	/**
	 * showDialog only reaches the callback; the check itself is always started with true.
	 * loadVersion passes false, a tap on the check-update row passes true.
	 */
	private void checkUpdate(boolean showDialog) {
		// Each call gets the checker again and gives it a new UpgradeCheckCallback that holds this
		// call's showDialog value.
		updateChecker = UpgradeChecker.getInstance(context);
		updateChecker.checkUpdate(true);

		updateChecker.setCallback(new UpgradeCheckCallback(this, showDialog));

	}

	private void initViews() {
		checkUpdateLayout = (RelativeLayout) findViewById(R.id.rl_checkupdate);
		needUpdateIcon = (ImageView) findViewById(R.id.iv_needupdate);
		versionText = (TextView) findViewById(R.id.tv_version);
		serviceText = (TextView) findViewById(R.id.tv_service);
		// Underlines the service link; setFlags sets the paint's whole flag value to the underline
		// flag, rather than adding it to the flags already set.
		serviceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		backButton = (ImageView) findViewById(R.id.iv_back);
		qqText = (TextView) findViewById(R.id.tv_qqnum);

		callWeLayout = (RelativeLayout) findViewById(R.id.rl_callwe);
	}

	private void loadVersion() {
		checkUpdate(false);

		// The label text comes from DateUtil.getVersionName, while the update check started just
		// above runs with showDialog false.
		versionText.setText(DateUtil.getVersionName(context));
	}

	private void setListeners() {
		checkUpdateLayout.setOnClickListener(this);
		serviceText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		callWeLayout.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		// Must be assigned before initViews and loadVersion, since loadVersion passes context to
		// the checker and to DateUtil.
		context = this;

		initViews();
		loadVersion();
		setListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_checkupdate:
			checkUpdate(true);
			break;
		case R.id.rl_callwe:
			// Puts the fixed number on the clipboard under the label "simple text", then shows a
			// half-second toast.
			ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			myClipboard.setPrimaryClip(ClipData.newPlainText("simple text",
					"123456789"));
			ToastUtil.showToastWithDuration(context, "群号已复制", 500);
			break;
		case R.id.tv_service:
			// Last case, so no break is needed.
			startActivity(new Intent(context, MyWeb.class));
		}

	}

}
