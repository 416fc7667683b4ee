/*
 * Callback invoked once by JoinRequestInjectionListener after the activity's component is ready.
 */
package com.jalrivan.app.roundtable;

public interface JoinRequestListener {

    void onJoinRequestReady();
}
