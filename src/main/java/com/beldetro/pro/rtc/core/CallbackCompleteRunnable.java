/*
 * Holds a listener and a tag so that one BeldeTroCalls notify method runs later with that
 * listener: 0 picks notifyInitRegionMissing, 1 notifyStartSessionTokenNull, 2
 * notifyGenerateTokenAuthTokenNull, and any other value, negatives included,
 * notifyJoinPresentationTokenNull.
 */
package com.beldetro.pro.rtc.core;

public final class CallbackCompleteRunnable implements Runnable {
    public final BeldeTroCalls.CallbackListener listener;
    public final int type;
    public CallbackCompleteRunnable(BeldeTroCalls.CallbackListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }
    @Override public final void run() {
        switch (type) {
            case 0: BeldeTroCalls.notifyInitRegionMissing(listener); break;
            case 1: BeldeTroCalls.notifyStartSessionTokenNull(listener); break;
            case 2: BeldeTroCalls.notifyGenerateTokenAuthTokenNull(listener); break;
            default: BeldeTroCalls.notifyJoinPresentationTokenNull(listener); break;
        }
    }
}
