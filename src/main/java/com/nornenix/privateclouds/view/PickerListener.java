package com.nornenix.privateclouds.view;

/**
 * Callbacks for a picker's selection, scroll state changes and scroll end.
 */
public interface PickerListener {

	public void onItemSelected(int selected);

	public void onScrollStateChanged(boolean scrolling, int pixelsPerItem);

	public void onScrollFinished();

}
