/*
 * Keeps a listener and a BeldeTroException together so that the error can be delivered when the
 * runnable runs: tag 0 passes both to notifyStartSessionError and any other tag passes them to
 * notifyGenerateTokenError.
 */
package com.beldetro.pro.rtc.core;

import com.beldetro.pro.rtc.exceptions.BeldeTroException;

public final class ExceptionCallbackRunnable implements Runnable {
    public final BeldeTroCalls.CallbackListener listener;
    public final BeldeTroException ce;
    public final int type;
    public ExceptionCallbackRunnable(BeldeTroCalls.CallbackListener listener, BeldeTroException ce, int type) {
        this.type = type;
        this.listener = listener;
        this.ce = ce;
    }
    @Override public final void run() {
        switch (type) {
            case 0: BeldeTroCalls.notifyStartSessionError(listener, ce); break;
            default: BeldeTroCalls.notifyGenerateTokenError(listener, ce); break;
        }
    }
}
