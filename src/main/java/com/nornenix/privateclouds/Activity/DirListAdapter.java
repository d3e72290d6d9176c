/*
 * List adapter for ChoiceDirActivity that shows each entry of the activity's folders list with its
 * name, its cover image and a selected or unselected icon. The icon state is read from the
 * activity's chosenDirs. Rows are recycled through a DirViewHolder kept in the view tag, and each
 * cover tap goes to a DirSelectClickListener that edits chosenDirs and refreshes the list.
 */
package com.nornenix.privateclouds.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.util.ScreenUtil;

class DirListAdapter extends BaseAdapter {
	final ChoiceDirActivity activity;

	DirListAdapter(ChoiceDirActivity choiceDir) {
		this.activity=choiceDir;
	}

	/**
	 * Folder paths are the identity used for selection, and getItem returns this path as well.
	 */
	public String getPathAt(int position) {
		return activity.folders.get(position).path;
	}

	@Override
	public int getCount() {
		return activity.folders.size();
	}

	@Override
	public Object getItem(int position) {
		return getPathAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DirViewHolder holder;
		int screenWidth = ScreenUtil.getScreenSize(activity.context).x;
		int imgWH=0;
		if(screenWidth!=0){
			imgWH=(screenWidth-4)/3;
		}
		// A fresh row is inflated and its views are looked up once; a recycled row reuses the
		// holder stored as its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.context).inflate(R.layout.item_dir,	null);
			holder = new DirViewHolder();
			
			new RelativeLayout.LayoutParams(imgWH, imgWH);

			holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_dir);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
			holder.coverImage = (ImageView) convertView	.findViewById(R.id.iv_dir_cover);
			convertView.setTag(holder);
		} else {
			holder = (DirViewHolder) convertView.getTag();
		}
		// The path is kept as the name view's tag, so the click listener reads the path of
		// whatever row the recycled holder now shows.
		holder.nameText.setTag(getPathAt(position));
		holder.nameText.setText(activity.folders.get(position).name);
		if (activity.chosenDirs.contains(holder.nameText.getTag())) {
			holder.selectIcon.setImageResource(R.mipmap.icon_selectde_pic_s);
		} else {
			holder.selectIcon.setImageResource(R.mipmap.icon_selectde_pic_n);
		}
		
		ImageLoader.getInstance().displayImage("file://"+activity.folders.get(position).cover.getPath(), holder.coverImage);

		holder.coverImage.setOnClickListener(new DirSelectClickListener(this, holder));
		return convertView;
	}
}
