/*
 * Single-method callback that lets a caller be told an action happened.
 */
package com.nornenix.privateclouds.view;

public interface ActionCallback {
	public void onAction();
}
