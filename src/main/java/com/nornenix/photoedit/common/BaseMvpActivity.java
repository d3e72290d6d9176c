/*
 * Turns onCreate into a fixed sequence of hooks that subclasses fill in, and forwards lifecycle
 * events to an optional presenter. Subclasses supply the layout, views, hints, data, listeners,
 * view and presenter. Result, stop and destroy calls reach the presenter only when createPresenter
 * returned one, and pause and resume are reported to ActivityTracker.
 */
package com.nornenix.photoedit.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.analytics.eventbus.ActivityTracker;

public abstract class BaseMvpActivity<T extends PhotoPresenter, IView> extends Activity {
    protected String className;
    public Context context;
    protected T presenter;
    protected IView view;

    public abstract void setContentLayout();

    public abstract void bindViews();

    public abstract void setupHints();

    public abstract void loadData();

    public abstract void bindListeners();

    public abstract IView createView();

    public abstract T createPresenter();

    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, intent);
        }
    }

    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must come before setContentLayout, because Android rejects feature
        // requests once content is set; context is assigned before the hooks so loadData and later
        // hooks can use it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentLayout();
        className = this.getClass().getName();
        view = createView();
        presenter = createPresenter();
        bindViews();
        setupHints();
        loadData();
        bindListeners();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }
}
