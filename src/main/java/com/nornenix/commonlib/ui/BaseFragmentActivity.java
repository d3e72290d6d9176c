/*
 * FragmentActivity counterpart of the base activity pattern. onCreate stores the support
 * FragmentManager and context, then calls parseArguments with the saved state, and then runs
 * initViews, initData, bindListeners and loadData in that order. It has no theme hook, and its
 * pause and resume handling matches the plain base activity.
 */
package com.nornenix.commonlib.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.analytics.eventbus.ActivityTracker;
import com.nornenix.commonlib.session.AppSession;
import com.nornenix.commonlib.util.SystemUtils;

public abstract class BaseFragmentActivity extends FragmentActivity {

	protected FragmentManager fragmentManager;

	protected Context context;

	/**
	 * 获取传递过来的参数
	 * */
	protected abstract void parseArguments(Bundle savedInstanceState);

	/**
	 * 初始化View
	 * 
	 * */
	protected abstract void initViews();

	/**
	 * 为View绑定监听事件
	 * 
	 * */
	protected abstract void bindListeners();

	/**
	 * 加载数据
	 * */
	protected abstract void loadData();

	/**
	 * 初始化数据
	 * */
	protected abstract void initData();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields are set before the hooks so subclasses can use them inside any hook.
		fragmentManager = getSupportFragmentManager();
		context = this;
		// savedInstanceState is null on a fresh start, so parseArguments must accept null.
		parseArguments(savedInstanceState);
		initViews();
		initData();
		bindListeners();
		loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The session value is refreshed on every resume, not only on first creation.
		AppSession.current = SystemUtils.get();
		ActivityTracker.onResume(this);
	}
}
