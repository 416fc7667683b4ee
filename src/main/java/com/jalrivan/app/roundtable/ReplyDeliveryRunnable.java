/*
 * Holds a callback and a body captured at construction; run passes them on with
 * HttpURLConnection.HTTP_OK, so the delivery can be queued and run later on another thread.
 */
package com.jalrivan.app.roundtable;

import java.net.HttpURLConnection;

import app.core.ResultListener;

/**
 * Delivers a reply body to the callback with status 200.
 */
public final class ReplyDeliveryRunnable implements Runnable {

    public final ResultListener callback;
    public final String body;

    public ReplyDeliveryRunnable(ResultListener callback, String body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    public final void run() {
        callback.onResult(HttpURLConnection.HTTP_OK, body);
    }
}
