/*
 * Stores a listener and a tag so that one BeldeTroCalls notify method runs later on that listener;
 * tags 0 to 3 select notifyInitAppIdMissing, notifyStartSessionSdkNotInitialized,
 * notifyGenerateTokenSdkNotInitialized and notifyJoinPresentationJsonError, and any other tag,
 * negative or above 3, reaches notifyJoinPresentationSdkNotInitialized.
 */
package com.beldetro.pro.rtc.core;

public final class CallbackResultRunnable implements Runnable {
    public final BeldeTroCalls.CallbackListener listener;
    public final int type;
    public CallbackResultRunnable(BeldeTroCalls.CallbackListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }
    @Override public final void run() {
        switch (type) {
            case 0: BeldeTroCalls.notifyInitAppIdMissing(listener); break;
            case 1: BeldeTroCalls.notifyStartSessionSdkNotInitialized(listener); break;
            case 2: BeldeTroCalls.notifyGenerateTokenSdkNotInitialized(listener); break;
            case 3: BeldeTroCalls.notifyJoinPresentationJsonError(listener); break;
            default: BeldeTroCalls.notifyJoinPresentationSdkNotInitialized(listener); break;
        }
    }
}
