/*
 * Injection hook; ActivityContextListener casts the activity component to it and calls inject
 * once.
 */
package com.jalrivan.app.roundtable.activities;

public interface Injector {
    void inject();
}
