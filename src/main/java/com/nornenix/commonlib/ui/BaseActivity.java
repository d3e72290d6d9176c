/*
 * Base activity that runs fixed setup hooks in onCreate and reports pause and resume to
 * ActivityTracker. The hooks run in this order: views, data, listeners, theme, then requests, so
 * requests start after views and listeners exist. Each resume refreshes AppSession.current from
 * SystemUtils.get() before notifying the tracker.
 */
package com.nornenix.commonlib.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.analytics.eventbus.ActivityTracker;
import com.nornenix.commonlib.session.AppSession;
import com.nornenix.commonlib.util.SystemUtils;

/**
 * Activity基类
 * 
 * 
 */
public abstract class BaseActivity extends Activity {

	public Context context;

	/**
	 * 初始化控件
	 */
	public abstract void initViews();

	/**
	 * 初始化数据
	 */
	public abstract void initData();

	/**
	 * 绑定监听器
	 */
	public abstract void bindListeners();

	/**
	 * 加载数据
	 */
	public abstract void initRequests();

	/**
	 * 初始化主题
	 */
	public abstract void initTheme();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is assigned before any hook runs, so every hook may use it.
		context = this;
		initViews();
		initData();
		bindListeners();
		initTheme();
		initRequests();

	}

	/**
	 * Each pause is reported to the tracker after the platform's own handling.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppSession.current = SystemUtils.get();
		ActivityTracker.onResume(this);
	}

}
