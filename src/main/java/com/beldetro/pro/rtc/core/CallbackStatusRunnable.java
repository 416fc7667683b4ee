/*
 * Defers one BeldeTroCalls notification for the stored listener until run: 0 calls
 * notifyInitSuccess, 1 notifyStartSessionParseError, 2 notifyGenerateTokenSessionIdNull, and any
 * other tag, negative or above 2, notifyJoinPresentationParseError.
 */
package com.beldetro.pro.rtc.core;

public final class CallbackStatusRunnable implements Runnable {
    public final BeldeTroCalls.CallbackListener listener;
    public final int type;
    public CallbackStatusRunnable(BeldeTroCalls.CallbackListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }
    @Override public final void run() {
        switch (type) {
            case 0: BeldeTroCalls.notifyInitSuccess(listener); break;
            case 1: BeldeTroCalls.notifyStartSessionParseError(listener); break;
            case 2: BeldeTroCalls.notifyGenerateTokenSessionIdNull(listener); break;
            default: BeldeTroCalls.notifyJoinPresentationParseError(listener); break;
        }
    }
}
