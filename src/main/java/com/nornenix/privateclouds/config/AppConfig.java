package com.nornenix.privateclouds.config;

/**
 * Flags of the phone-to-phone transfer and of the reconnect on Wi-Fi.
 */
public class AppConfig {

    public static boolean transferActivityDestroyed;

    public static boolean sendFlag;

    public static boolean isMother;

    /** The network receiver looks for the PCs again when Wi-Fi comes up. */
    public static boolean syncEnabled = true;
}
