package com.nornenix.commonlib.util.wifiUtils;

import android.util.Base64;

public class SsidDecoder {

    /** The Wi-Fi name carried URL-safe Base64 encoded in an invite URL; null when there is none. */
    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
