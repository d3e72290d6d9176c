/*
 * Plain holder for a video list row's thumbnail, name and duration views. VideoListAdapter keeps
 * it in the row's tag and fills its fields when the row is first inflated.
 */
package com.nornenix.privateclouds.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VideoListHolder {

    ImageView thumbnailView;
    
    TextView nameView;
    
    TextView durationView;

    final VideoListAdapter adapter;

    VideoListHolder(VideoListAdapter adapter){

        this.adapter=adapter;

    }
}
