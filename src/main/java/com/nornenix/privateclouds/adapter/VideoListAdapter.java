/*
 * Feeds a ListView with one row per video Image, showing its name, a Glide thumbnail and an mm:ss
 * duration. Rows are recycled through convertView. A VideoListHolder stored in the view's tag
 * means IDs are looked up only when a row is first inflated.
 */
package com.nornenix.privateclouds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.models.Image;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class VideoListAdapter extends BaseAdapter {

	private ArrayList<Image> images;

	private Context context;

	public VideoListAdapter(Context context, ArrayList<Image> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item ID, so IDs follow list order rather than the items
		// themselves.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoListHolder holder ;
		Image item = images.get(position);

		// A null convertView means there is no row to reuse. The new row's holder goes into its
		// tag, and later calls read it back from there.
		if (convertView == null) {
			holder = new VideoListHolder(this);
			// Inflating with a null parent is what the InflateParams suppression covers. With no
			// parent, the root's layout parameters from the XML are not applied.
			convertView= LayoutInflater.from(context).inflate(R.layout.item_video_listview,null);
			holder.thumbnailView = (ImageView) convertView
					.findViewById(R.id.item_video_img);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_video_txt_name);
			holder.durationView = (TextView) convertView
					.findViewById(R.id.item_video_txt_time);
			convertView.setTag(holder);
		} else {
			holder = (VideoListHolder)convertView.getTag();
		}

		holder.nameView.setText(item.getName());
		// The thumbnail path, not the video file, is loaded and sized to 150 by 100 pixels.
		Glide.with(context)
				.load(new File(item.getThumbnails())).override(150,100)
				.into(holder.thumbnailView);
		SimpleDateFormat format = new SimpleDateFormat("mm:ss");
		// Length must parse as an int and is formatted as epoch milliseconds in UTC, so no zone
		// offset shifts it. Minutes wrap each hour, e.g. 3,725,000 ms shows 02:05.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		holder.durationView.setText(format.format(Long.valueOf(Integer.parseInt(item.getLength()))));
		return convertView;
	}
	
}
