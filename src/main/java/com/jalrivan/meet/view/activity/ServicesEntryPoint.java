/*
 * Interface ServicesContextListener casts the generated component to before calling inject.
 */
package com.jalrivan.meet.view.activity;

public interface ServicesEntryPoint {
    void inject();
}
