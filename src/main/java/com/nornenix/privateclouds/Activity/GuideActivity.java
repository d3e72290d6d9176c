/*
 * Shows a swipeable intro made of one full-screen image page per entry in guideImages, with a row
 * of dot indicators under it. onCreate binds the views, builds the pager pages, adds the dots and
 * then registers the click and page-change listeners. The guideImages length sets the page count,
 * the dot count and which position counts as last. updatePointIndicator keeps the dots and the
 * start text in step with a given page position.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nornenix.privateclouds.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {


    /**
     * Set in onCreate before initPager runs, which uses it to build the page views; null before
     * onCreate.
     */
    Context context;
    private LinearLayout pointLayout;
    private TextView guideText;
    private ViewPager pager;

    /**
     * Shows the start text only on the last page and highlights the dot of the page at position,
     * which must lie in 0..guideImages.length-1. initPoints must already have added one dot per
     * image, or getChildAt returns null.
     */
    void updatePointIndicator(int position) {

        if (position == guideImages.length - 1) {
            guideText.setVisibility(View.VISIBLE);
        } else {
            guideText.setVisibility(View.GONE);
        }
        for (int j = 0; j < guideImages.length; j++) {
            if (j == position) {
                pointLayout.getChildAt(position).setBackgroundResource(R.mipmap.icon_guide_point_wright);
            } else {
                pointLayout.getChildAt(j).setBackgroundResource(R.mipmap.icon_guide_point_transparent);
            }
        }
    }

    private void initViews() {
        pager = (ViewPager) findViewById(R.id.myViewPager);
        guideText = (TextView) findViewById(R.id.guideTv);
        pointLayout = (LinearLayout) findViewById(R.id.llPoint);
    }

    /**
     * One page and one dot per entry; with these two entries, position 1 is the last page and
     * shows the start text.
     */
    private int[] guideImages = {
            R.mipmap.bg_guide_one,
            R.mipmap.bg_guide_two,
    };


    private void initPager() {
        List<View> pics = new ArrayList<>();
        // A single params object is shared by every page view, so each page fills the pager.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        for (int i = 0; i < guideImages.length; i++) {
            ImageView view = new ImageView(context);
            view.setLayoutParams(params);
            view.setImageResource(guideImages[i]);
            view.setScaleType(ScaleType.CENTER_CROP);
            pics.add(view);
        }
        GuidePagerAdapter adapter = new GuidePagerAdapter(GuideActivity.this, pics);
        pager.setAdapter(adapter);
    }

    private void initListeners() {
        guideText.setOnClickListener(new GuideStartClickListener(this));
        // registers the page change listener
        pager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }


    /**
     * Adds one dot per image; the first has no left margin and each later one has a 20-pixel gap,
     * since setMargins takes pixels. Dot 0 is then highlighted to match the pager's initial page,
     * which needs guideImages to be non-empty or getChildAt(0) returns null.
     */
    private void initPoints() {
        for (int i = 0; i < guideImages.length; i++) {

            LinearLayout.LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            if (i < 1) {
                pointParams.setMargins(0, 0, 0, 0);
            } else {
                pointParams.setMargins(20, 0, 0, 0);
            }
            ImageView point = new ImageView(GuideActivity.this);
            point.setLayoutParams(pointParams);
            point.setPadding(5, 5, 5, 5);
            point.setBackgroundResource(R.mipmap.icon_guide_point_transparent);
            pointLayout.addView(point);
        }
        pointLayout.getChildAt(0).setBackgroundResource(R.mipmap.icon_guide_point_wright);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or findViewById returns null and every later
        // step fails.
        setContentView(R.layout.activity_guide);
        // Assigned before initPager, whose ImageView constructors would otherwise get a null
        // context.
        context = this;
        /*获取控件*/
        initViews();
        /*建立页面适配器*/
        initPager();
        /*建立指示点*/
        initPoints();
        /*初始化监听*/
        initListeners();
    }


}
