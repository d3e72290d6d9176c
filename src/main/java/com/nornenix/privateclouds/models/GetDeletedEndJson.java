package com.nornenix.privateclouds.models;

/**
 * The PC's end of a delete-record sync, with the device it came from.
 */
public class GetDeletedEndJson {

    private UserinfoBean userinfo;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class UserinfoBean {
        private String deviceid;

        public String getDeviceid() {
            return deviceid;
        }
    }
}
