package com.jalrivan.app.roundtable;

/**
 * Reports the invite search request's status code on the UI thread: the invite result of
 * SearchInviteMoreActivity (kind 0 of InviteResultRunnable).
 */
public final class ResultRunnable implements Runnable {
    private final int statusCode;
    private final SearchInviteMoreActivity activity;

    public ResultRunnable(int statusCode, SearchInviteMoreActivity activity) {
        this.statusCode = statusCode;
        this.activity = activity;
    }

    @Override
    public void run() {
        new InviteResultRunnable(statusCode, 0, activity).run();
    }
}
