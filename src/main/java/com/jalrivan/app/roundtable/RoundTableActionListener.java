/*
 * Callbacks for roundtable status changes, for join outcomes carrying role and session, and for
 * failures.
 */
package com.jalrivan.app.roundtable;

import app.model4.Session;

public interface RoundTableActionListener {
    void onStatusChanged(String rtId, String status);
    void onJoinResult(String rtStatus, int rtRole, String rtId, Session mSession);
    void onFailure2(String msg);
}
