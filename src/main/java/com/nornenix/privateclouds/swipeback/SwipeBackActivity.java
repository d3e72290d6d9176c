/*
 * Base activity that places each subclass layout inside a SwipeBackLayout stacked over a full-size
 * background image, and fades that background as the user swipes. Subclasses must call
 * setContentView(int) before any swipe callback, because that call creates the views the callbacks
 * use.
 */
package com.nornenix.privateclouds.swipeback;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nornenix.privateclouds.Activity.BaseActivity;
import com.nornenix.privateclouds.R;

public abstract class SwipeBackActivity extends BaseActivity implements SwipeBackListener {

    private SwipeBackLayout swipeBackLayout;
    private ImageView backgroundView;

    /**
     * The background is added first so the swipe layout is drawn over it.
     */
    private View createContentLayout() {
        RelativeLayout rootLayout = new RelativeLayout(this);
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.setOnSwipeBackListener(this);
        backgroundView = new ImageView(this);
        int bgColor = getResources().getColor(R.color.bg_common_background);
        backgroundView.setBackgroundColor(bgColor);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(backgroundView, params);
        rootLayout.addView(swipeBackLayout);
        return rootLayout;
    }

    /**
     * 执行滑动返回
     */
    public abstract void onSwipeBackFinished();

    @Override
    public void onSwipeProgress(float progress, float alpha) {
        // Background opacity falls as alpha rises; for example, alpha 0.3 leaves it at 0.7.
        // Finishing runs only when progress is exactly 1.
        backgroundView.setAlpha(1 - alpha);
        if (progress == 1) {
            onSwipeBackFinished();
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every lookup resets the shared Resources to a default Configuration, so values such as
        // font scale follow the defaults instead of the user's settings.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(createContentLayout());
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with no parent, so the layout_ attributes on the inflated root are ignored.
        View view = layoutInflater.inflate(layoutResID, null);
        swipeBackLayout.addView(view);
    }
}
