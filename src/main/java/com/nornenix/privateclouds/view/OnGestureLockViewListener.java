package com.nornenix.privateclouds.view;

/**
 * Callbacks of GestureLockViewGroup: a cell touched, a gesture finished, and the wrong attempts used up.
 */
public interface OnGestureLockViewListener {

	public void onBlockSelected(int cellId);

	public void onGestureEvent(boolean matched, int triesLeft);

	public void onUnmatchedExceedBoundary();

}
