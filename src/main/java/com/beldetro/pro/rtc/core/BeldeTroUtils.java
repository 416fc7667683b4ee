package com.beldetro.pro.rtc.core;

import java.util.UUID;

/**
 * Helpers of the calls SDK.
 */
public class BeldeTroUtils {
    private static String resource;

    /**
     * The resource names this device's connection to a call, e.g. "android_3f2b...". It is made
     * once and kept; renew makes a new one.
     */
    public static synchronized String getResource(boolean renew) {
        if (resource == null || renew) {
            resource = "android_" + UUID.randomUUID().toString().replace("-", "");
        }
        return resource;
    }
}
