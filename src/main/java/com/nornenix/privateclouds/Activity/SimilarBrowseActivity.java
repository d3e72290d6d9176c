/*
 * Full-screen pager over the shared ImageManager.images list, opening at the image whose id
 * matches the "_id" extra. The select icon flips the selected flag on the image of the current
 * page. That flag lives on the shared Image objects, so other screens that read the same list see
 * the change.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.view.BigPhotoViewPager;

import java.util.ArrayList;
import java.util.List;

public class SimilarBrowseActivity extends BaseActivity implements View.OnClickListener {
	private BigPhotoViewPager viewPager;
	private ImageView backView;
	ImageView selectView;
	private BrowsePagerAdapter pagerAdapter;
	private long selectedId;
	Context context;
	List<Image> images = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_similar_browse);
		context = this;
		initViews();
		initData();
		bindListeners();
	}

	private void initViews() {
		viewPager = ((BigPhotoViewPager) findViewById(R.id.imgs_viewpager));
		backView = ((ImageView) findViewById(R.id.img_browse_back));
		selectView = ((ImageView) findViewById(R.id.iv_select));
	}

	private void initData() {
		pagerAdapter = new BrowsePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		// The adapter is created before the list is assigned; refresh is called afterwards so it
		// shows the loaded images.
		images = ImageManager.images;
		pagerAdapter.refresh();
		// Defaults to 0; if no image has a matching id, the pager stays on the first page.
		selectedId = getIntent().getLongExtra("_id", 0);
		for (int i = 0; i < images.size(); i++) {
			if (images.get(i).getId().equals(selectedId)) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}

	private void bindListeners() {
		selectView.setOnClickListener(this);
		backView.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new BrowsePageListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_browse_back:
				finish();
				break;
			case R.id.iv_select:
				// Flips the selection of the image on the current page, then refreshes so the
				// pages redraw the new state.
				images.get(viewPager.getCurrentItem()).setSelected(!images.get(viewPager.getCurrentItem()).isSelected());
				pagerAdapter.refresh();
				break;
            default:
                break;
		}
	}
}
