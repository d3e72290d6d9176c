/*
 * Sets the shared ActivityHolder when an activity is created and again when it resumes, so going
 * back to an older screen points the holder there again; only destroy clears it.
 */
package com.nornenix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nornenix.privateclouds.util.ActivityHolder;

/**
 * Keeps ActivityHolder pointed at the activity in front.
 */
class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
	/**
	 * The application argument is not kept.
	 */
	ActivityLifecycleListener(MyApplication application) {
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		ActivityHolder.getInstance().setActivity(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		ActivityHolder.getInstance().setActivity(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// This compares by identity, so an activity destroyed after another has taken its place
		// does not clear the newer one.
		if (ActivityHolder.getInstance().getActivity() == activity) {
			ActivityHolder.getInstance().setActivity(null);
		}
	}
}
