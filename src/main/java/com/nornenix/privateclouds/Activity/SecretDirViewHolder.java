/*
 * Row holder for SecretDirAdapter; the cover, the name and the whole-row layout are looked up once
 * when the holder is built, and the adapter uses the row layout as the click target.
 */
package com.nornenix.privateclouds.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.privateclouds.R;

class SecretDirViewHolder extends RecyclerView.ViewHolder {
	ImageView coverImage;
	TextView nameText;
	RelativeLayout itemLayout;
	final ChoiceSecretDirActivity activity;
	public SecretDirViewHolder(ChoiceSecretDirActivity activity, View view) {
		super(view);
		this.activity=activity;
		coverImage=(ImageView) view.findViewById(R.id.iv_dir_cover);
		nameText=(TextView) view.findViewById(R.id.tv_dir_name);
		itemLayout=(RelativeLayout) view.findViewById(R.id.rl_all_item);
	}
}
