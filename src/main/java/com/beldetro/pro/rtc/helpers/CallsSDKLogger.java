/*
 * Sends SDK error messages to Android's log at error level, under the caller's tag.
 */
package com.beldetro.pro.rtc.helpers;

import android.util.Log;

/**
 * The calls SDK's log.
 */
public class CallsSDKLogger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
