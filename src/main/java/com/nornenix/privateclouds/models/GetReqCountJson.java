package com.nornenix.privateclouds.models;

/**
 * The PC's announcement of how many files it will send, and from which device.
 */
public class GetReqCountJson {

    private int count;
    private UserBean user;

    public int getCount() {
        return count;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String deviceid;
        private String devicename;

        public String getDeviceid() {
            return deviceid;
        }

        public String getDevicename() {
            return devicename;
        }
    }
}
