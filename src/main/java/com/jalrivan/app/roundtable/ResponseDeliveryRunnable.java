/*
 * Holds a callback and a response body captured at construction; run hands the body on with
 * HttpURLConnection.HTTP_OK, so the delivery can be queued and run later on any chosen thread.
 */
package com.jalrivan.app.roundtable;

import java.net.HttpURLConnection;

import app.core.ResultListener;

/**
 * Delivers a response body to the callback with status 200.
 */
public final class ResponseDeliveryRunnable implements Runnable {

    public final ResultListener callback;
    public final String responseBody;

    public ResponseDeliveryRunnable(ResultListener callback, String responseBody) {
        this.callback = callback;
        this.responseBody = responseBody;
    }

    @Override
    public final void run() {
        callback.onResult(HttpURLConnection.HTTP_OK, responseBody);
    }
}
