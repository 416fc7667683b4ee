package com.beldetro.pro.rtc.core;

/**
 * Runnable that forwards a callback listener to one of several
 * BeldeTroCalls notification methods, chosen by the type tag.
 */
public final class CallbackDispatchRunnable implements Runnable {
    public final BeldeTroCalls.CallbackListener listener;
    public final int type;
    public CallbackDispatchRunnable(BeldeTroCalls.CallbackListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }
    /**
     * Tags 0 to 3 each pick one notification. Any other value, negative included, falls to the
     * join-presentation layout-null notification.
     */
    @Override public final void run() {
        switch (type) {
            case 0: BeldeTroCalls.notifyInitAppContextNull(listener); break;
            case 1: BeldeTroCalls.notifyStartSessionJsonError(listener); break;
            case 2: BeldeTroCalls.notifyStartSessionLayoutNull(listener); break;
            case 3: BeldeTroCalls.notifyGenerateTokenJsonError(listener); break;
            default: BeldeTroCalls.notifyJoinPresentationLayoutNull(listener); break;
        }
    }
}
