/*
 * Callback invoked once by ListDetailsInjectionListener after the activity's component is ready.
 */
package com.jalrivan.app.roundtable;

public interface DetailsReadyListener {

    void onDetailsLoaded();
}
