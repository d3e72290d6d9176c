/*
 * Pages over the activity's images, inflating img_browse for each page and loading the file into
 * it with Universal Image Loader. getItemPosition always returns POSITION_NONE, so refresh makes
 * the pager drop and rebuild every page. setPrimaryItem then sets the select icon for the current
 * photo.
 */
package com.nornenix.privateclouds.Activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nornenix.privateclouds.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pager over SimilarBrowseActivity.images. The page the pager shows decides the select icon, so a
 * refresh after a toggle shows the new state.
 */
class BrowsePagerAdapter extends PagerAdapter {
    final SimilarBrowseActivity activity;

    BrowsePagerAdapter(SimilarBrowseActivity activity) {
        this.activity = activity;
    }

    void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return activity.images.size();
    }

    // POSITION_NONE, so pages are rebuilt on every refresh
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = LayoutInflater.from(activity.context).inflate(R.layout.img_browse, container, false);
        ImageLoader.getInstance().displayImage("file://" + activity.images.get(position).getPath(),
                (ImageView) layout.findViewById(R.id.img_plan));
        container.addView(layout);
        return layout;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this for the current page on each update, so the icon here and in
        // BrowsePageListener follow the same rule.
        activity.selectView.setImageResource(activity.images.get(position).isSelected()
                ? R.mipmap.icon_selectde_pic_s : R.mipmap.icon_selectde_pic_n);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own layout view, which instantiateItem returns.
        return view == object;
    }
}
