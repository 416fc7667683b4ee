/*
 * When registered with the Application, it receives lifecycle events for every activity but
 * forwards only resume, pause and destroy of the one activity given at construction to the React
 * instance manager. Matching is by identity, so a recreated instance of the same activity class is
 * not forwarded. On destroy it unregisters itself, so later events no longer reach it.
 */
package com.beldetro.pro.rtc.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;

/**
 * Tells the call's React instance when the activity that hosts the call view resumes, pauses or
 * is destroyed. Other activities are ignored.
 */
public class ActivityLifeCycleHandler implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;
    private final ReactInstanceManager reactInstanceManager;

    public ActivityLifeCycleHandler(Activity activity, ReactInstanceManager reactInstanceManager) {
        this.activity = activity;
        this.reactInstanceManager = reactInstanceManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == this.activity) reactInstanceManager.onHostResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == this.activity) reactInstanceManager.onHostPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Tells the instance manager first, then unregisters, so no event of a later activity
        // reaches this handler.
        if (activity == this.activity) {
            reactInstanceManager.onHostDestroy(activity);
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
