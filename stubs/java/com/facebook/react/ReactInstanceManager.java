// Stand-in for react-native's com.facebook.react.ReactInstanceManager (react-android is not served
// by the registry). No JavaScript engine runs here: the manager creates the React context with the
// native modules of its packages at once, and follows the host activity's lifecycle.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;

import java.util.List;

public class ReactInstanceManager {
    private final ReactApplicationContext reactContext;
    private LifecycleState lifecycleState;

    ReactInstanceManager(Application application, Activity activity, List<ReactPackage> packages, LifecycleState initialState) {
        reactContext = new ReactApplicationContext(application);
        reactContext.setCurrentActivity(activity);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                reactContext.addNativeModule(module);
            }
        }
        lifecycleState = initialState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public void onHostResume(Activity activity) {
        reactContext.setCurrentActivity(activity);
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (reactContext.getCurrentActivity() == activity) {
            reactContext.setCurrentActivity(null);
        }
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }
}
