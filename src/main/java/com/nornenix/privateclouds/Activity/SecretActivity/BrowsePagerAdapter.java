/*
 * Pager adapter for the secret image browser. It builds one page per entry in activity.images,
 * loads each page's file by its new path through ImageLoader, and makes itself the tap listener of
 * every page.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.view.MyGifview;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pages over the activity's images (read live, so refresh() after each change); a tap on the photo
 * shows or hides the bottom bar and the back button.
 */
class BrowsePagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
    final SecretBrowseActivity activity;

    BrowsePagerAdapter(SecretBrowseActivity activity) {
        this.activity = activity;
    }

    /**
     * Callers must invoke this after changing activity.images, because getCount reads that list
     * directly.
     */
    void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return activity.images.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so the page of
        // a removed image does not stay on screen.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; addView below attaches the page to the pager.
        View layout = LayoutInflater.from(activity.context).inflate(R.layout.img_browse, null);
        MyGifview gifView = (MyGifview) layout.findViewById(R.id.img_plan);
        ImageLoader.getInstance().displayImage("file://" + activity.images.get(position).getNew_paht(), gifView);
        gifView.setOnPhotoTapListener(this);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the view and its key are the same
        // object.
        return view == object;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // The new state is taken from the bottom bar alone, and the back button is set to the same
        // value.
        int visibility = activity.bottomTab.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        activity.bottomTab.setVisibility(visibility);
        activity.backButton.setVisibility(visibility);
    }
}
