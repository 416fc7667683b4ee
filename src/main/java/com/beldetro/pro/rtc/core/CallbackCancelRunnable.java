/*
 * Defers a BeldeTroCalls notification until the runnable is run: tag 0 calls
 * notifyStartSessionActivityNull and any other tag calls notifyJoinPresentationActivityNull, each
 * with the stored listener.
 */
package com.beldetro.pro.rtc.core;

public final class CallbackCancelRunnable implements Runnable {
    public final BeldeTroCalls.CallbackListener listener;
    public final int type;
    public CallbackCancelRunnable(BeldeTroCalls.CallbackListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }
    @Override public final void run() {
        switch (type) {
            case 0: BeldeTroCalls.notifyStartSessionActivityNull(listener); break;
            default: BeldeTroCalls.notifyJoinPresentationActivityNull(listener); break;
        }
    }
}
