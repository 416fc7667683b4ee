// Stand-in for react-native's com.facebook.react.uimanager.ViewManager (react-android is not served
// by the registry): makes the native view for a JavaScript component.
package com.facebook.react.uimanager;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    /** Bubbling events this manager adds to the generic ones; null when it adds none. */
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }

    /** Direct events this manager adds to the generic ones; null when it adds none. */
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    /** Constants this manager shows to JavaScript; null when it has none. */
    public Map<String, Object> getExportedViewConstants() {
        return null;
    }

    /** Command names to ids; null when the view takes no commands. */
    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    /** Prop names to their JavaScript types; a manager with props overrides this. */
    public Map<String, String> getNativeProps() {
        return new HashMap<>();
    }
}
