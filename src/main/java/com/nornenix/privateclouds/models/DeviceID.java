/*
 * Pairs an integer event id with a string device id through plain accessors; the event id reads 0
 * until set.
 */
package com.nornenix.privateclouds.models;

public class DeviceID {
	
	private int eventid;
	private String deviceid;
	
	public String getDeviceid() {
		return deviceid;
	}
	
	public int getEventid() {
		return eventid;
	}
	
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	
	public void setEventid(int eventid) {
		this.eventid = eventid;
	}

}
