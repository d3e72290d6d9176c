/*
 * Holds a device identifier string and an integer event identifier, read and written only through
 * plain getters and setters.
 */
package com.nornenix.privateclouds.models;

public class DisconnPcJson {
    private String deviceid;
    private int eventid;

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
