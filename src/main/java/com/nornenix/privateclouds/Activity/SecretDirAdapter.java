/*
 * RecyclerView adapter over ChoiceSecretDirActivity's folders list. Each row shows the folder name
 * and a center-cropped cover loaded by Glide, and tapping a row opens that folder through
 * SecretDirClickListener.
 */
package com.nornenix.privateclouds.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nornenix.privateclouds.R;

import java.io.File;

public class SecretDirAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	final ChoiceSecretDirActivity activity;

	public SecretDirAdapter(ChoiceSecretDirActivity choiceSecretDir) {
		super();
		this.activity=choiceSecretDir;
	}

	@Override
	public int getItemCount() {
		return activity.folders.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The row is inflated with the parent to get layout params, but it is not attached,
        // because RecyclerView attaches the view itself.
        View view = activity.inflater.inflate(R.layout.item_secret_dir, parent,false);
        return new SecretDirViewHolder(activity,view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		SecretDirViewHolder viewHolder=(SecretDirViewHolder) holder;
		viewHolder.nameText.setText(activity.folders.get(position).name);
		Glide.with(activity.context).load(new File(activity.folders.get(position).cover.getPath())).placeholder(R.mipmap.default_error).centerCrop().into(viewHolder.coverImage);
		// A new listener on each bind captures the current position, so a recycled holder always
		// opens the folder it now shows.
		viewHolder.itemLayout.setOnClickListener(new SecretDirClickListener(this,position));

	}

}
