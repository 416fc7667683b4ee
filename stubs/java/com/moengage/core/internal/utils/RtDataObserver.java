// Stand-in: MoEngage's MoEUtils hex-digit table (used by getSha1ForString) under the name the app's merged code
// gives it; only the member the app's log-message supplier reads.
package com.moengage.core.internal.utils;

public final class RtDataObserver {
    /** The digits a SHA-1 digest is written out with, one per nibble. */
    public static final char[] hexChars = "0123456789abcdef".toCharArray();

    private RtDataObserver() {
    }
}
