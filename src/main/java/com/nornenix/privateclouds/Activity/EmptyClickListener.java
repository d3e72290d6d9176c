/*
 * Click listener created with a CleanPicActivity reference; its onClick performs no action.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final CleanPicActivity activity;

	EmptyClickListener(CleanPicActivity cleanPic) {
		this.activity=cleanPic;
	}

	@Override
	public void onClick(View v) {

	}

}
