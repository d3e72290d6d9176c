/*
 * Caches one row's views so that getView skips lookups on recycled rows.
 */
package com.nornenix.privateclouds.Activity;

import android.widget.ImageView;
import android.widget.TextView;

class DirViewHolder {
	TextView nameText;
	ImageView selectIcon;
	ImageView coverImage;
}
