/*
 * Runs one BeldeTroCalls notification for the stored listener when executed: tag 0 calls
 * notifyInitSettingsNull, and every other value, negatives included, falls through to
 * notifyPresenterModeDisabled.
 */
package com.beldetro.pro.rtc.core;

public final class CallbackFallbackRunnable implements Runnable {
    public final BeldeTroCalls.CallbackListener listener;
    public final int type;
    public CallbackFallbackRunnable(BeldeTroCalls.CallbackListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }
    @Override public final void run() {
        switch (type) {
            case 0: BeldeTroCalls.notifyInitSettingsNull(listener); break;
            default: BeldeTroCalls.notifyPresenterModeDisabled(listener); break;
        }
    }
}
