/*
 * Injection entry point that ActivityContextListener casts the activity's generated component to
 * and calls.
 */
package com.jalrivan.app.roundtable.view.activity;

public interface RoundTableInjector {
    void injectRoundTableActivity();
}
