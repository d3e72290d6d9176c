/*
 * States for FingerIndicatorView that choose how its onDraw paints the indicator.
 */
package com.nornenix.privateclouds.view;

enum FingerStatus {
	STATUS_NO_FINGER, STATUS_FINGER_ON, STATUS_FINGER_UP
}
