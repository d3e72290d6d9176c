/*
 * Leaves the guide: opens BindPcActivity, saves the current version name under "appversion" in
 * shared preferences, and finishes so that back does not return to the guide.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Intent;
import android.view.View;

import com.nornenix.privateclouds.util.DateUtil;
import com.nornenix.privateclouds.util.PrefsHelper;

class GuideStartClickListener implements View.OnClickListener {
	
	final GuideActivity activity;
	
	GuideStartClickListener(GuideActivity guideActivity){
		this.activity=guideActivity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity.context, BindPcActivity.class));
		PrefsHelper.putSharedPreference(activity.context,"appversion",DateUtil.getVersionName(activity.context));
		activity.finish();
	}
}
