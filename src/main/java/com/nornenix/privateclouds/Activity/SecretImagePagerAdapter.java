/*
 * Pages through the secret browser's images, one inflated page per image. Each page loads the
 * stored new path from disk and gets a tap listener that shows or hides the browser's bars.
 * refresh forces every page to be rebuilt, because getItemPosition reports each page as gone.
 */
package com.nornenix.privateclouds.Activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.view.MyGifview;

class SecretImagePagerAdapter extends PagerAdapter {
    final SecretBrowseActivity activity;

    SecretImagePagerAdapter(SecretBrowseActivity activity) {
        this.activity = activity;
    }

    void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.activity.images.size();
    }

    // pages are rebuilt on every data change
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-instantiate each page on
        // notifyDataSetChanged, so a removed or reordered image never leaves a stale page behind.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this.activity.context).inflate(R.layout.img_browse, null);
        MyGifview gifView = (MyGifview) layout.findViewById(R.id.img_plan);
        ImageLoader.getInstance().displayImage("file://" + this.activity.images.get(position).getNew_paht(), gifView);
        ((ViewPager) container).addView(layout);
        gifView.setOnPhotoTapListener(new PhotoTapBarsToggleListener(this));
        gifView.setOnViewTapListener(new EmptyViewTapListener(this));
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own layout, so an identity comparison is enough.
        return view == object;
    }
}
