/*
 * On click, tells the activity's clean fragment to select everything and then closes the activity.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class CleanPicConfirmListener implements View.OnClickListener {
	final CleanPicActivity activity;

	CleanPicConfirmListener(CleanPicActivity cleanPic) {
		this.activity=cleanPic;
	}

	@Override
	public void onClick(View v) {
		activity.cleanFragment.setSelectAll(true);
		activity.finish();	
	}

}
