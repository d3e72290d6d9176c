/*
 * Pager adapter that shows a fixed list of prebuilt page views and uses each view itself as the
 * page key.
 */
package com.nornenix.privateclouds.Activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter{
	
	final GuideActivity activity;
	
	private List<View> pages;
	
	public GuidePagerAdapter(GuideActivity guide,List<View> list){
		this.activity=guide;
		this.pages=list;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {	
		// Adding the view and returning that same view as the key is what makes the identity check
		// in isViewFromObject match.
		container.addView(pages.get(position));
		return  pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	   container.removeView(pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}
}
