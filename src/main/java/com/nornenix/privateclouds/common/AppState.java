package com.nornenix.privateclouds.common;

/**
 * Flags that one screen raises and another one reads when it comes back to the front.
 */
public class AppState {

    /** The secret album changed: the album screen reloads on its next resume. */
    public static boolean needRefresh;

    /** The photo lists changed: the album screen reloads its tabs. */
    public static boolean needReload;

    /** The backup or lock state of photos changed: the album screen redraws its marks. */
    public static boolean needRefreshPhotos;

    /** The backed-up or local counts changed: the home screen counts again. */
    public static boolean needRefreshCounts;

    /** The scanner treats every photo as new instead of taking its stored row. */
    public static boolean ignoreStoredImages;

    public static boolean uploading;

    public static boolean isFirstInstall;

    /** Cleared when the app leaves the front; the secret screens then close. */
    public static boolean secretUnlocked = true;
}
