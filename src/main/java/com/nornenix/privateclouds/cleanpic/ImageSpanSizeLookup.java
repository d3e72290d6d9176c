/*
 * Makes header rows of an AlbumFragment's grid span three columns and all other items one.
 */
package com.nornenix.privateclouds.cleanpic;

import android.support.v7.widget.GridLayoutManager;

/**
 * Image span size lookup
 *
 */
class ImageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	final AlbumFragment panel;
	
	ImageSpanSizeLookup(AlbumFragment albumFragment){
		panel = albumFragment;
	}
		
		@Override
		public int getSpanSize(int position) {
			// The position is looked up in panel.displayImages, so that list must stay aligned
			// with the adapter's items.
			return panel.displayImages.get(position).getType() == AlbumFragment.TYPE_HEADER
					? 3
					: 1;
		}
}
