/*
 * Single-method callback that hands a string back to the caller.
 */
package com.nornenix.privateclouds.view;

public interface TextCallback {

	public void onText(String text);
}
