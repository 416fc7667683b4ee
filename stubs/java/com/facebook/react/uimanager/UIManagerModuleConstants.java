// Stand-in for react-native's com.facebook.react.uimanager.UIManagerModuleConstants (react-android
// is not served by the registry): the generic constants and touch/layout event types every view shares.
package com.facebook.react.uimanager;

import java.util.HashMap;
import java.util.Map;

public final class UIManagerModuleConstants {
    private UIManagerModuleConstants() {
    }

    /** A new mutable map holding the UIView constants; view managers' constants are added to it. */
    public static HashMap<String, Object> getConstants() {
        HashMap<String, Object> contentMode = new HashMap<>();
        contentMode.put("ScaleAspectFit", 1);
        contentMode.put("ScaleAspectFill", 2);
        contentMode.put("ScaleAspectCenter", 3);
        HashMap<String, Object> uiView = new HashMap<>();
        uiView.put("ContentMode", contentMode);
        HashMap<String, Object> constants = new HashMap<>();
        constants.put("UIView", uiView);
        return constants;
    }

    /** The generic bubbling events: each native name with its bubbled and captured JavaScript names. */
    public static Map<String, Object> getBubblingEventTypeConstants() {
        HashMap<String, Object> events = new HashMap<>();
        events.put("topChange", bubbling("onChange"));
        events.put("topSelect", bubbling("onSelect"));
        events.put("topTouchStart", bubbling("onTouchStart"));
        events.put("topTouchMove", bubbling("onTouchMove"));
        events.put("topTouchEnd", bubbling("onTouchEnd"));
        events.put("topTouchCancel", bubbling("onTouchCancel"));
        return events;
    }

    /** The generic direct events: each native name with its JavaScript registration name. */
    public static Map<String, Object> getDirectEventTypeConstants() {
        HashMap<String, Object> events = new HashMap<>();
        events.put("topContentSizeChange", direct("onContentSizeChange"));
        events.put("topLayout", direct("onLayout"));
        events.put("topLoadingError", direct("onLoadingError"));
        events.put("topLoadingFinish", direct("onLoadingFinish"));
        events.put("topLoadingStart", direct("onLoadingStart"));
        events.put("topSelectionChange", direct("onSelectionChange"));
        events.put("topMessage", direct("onMessage"));
        return events;
    }

    private static HashMap<String, Object> bubbling(String name) {
        HashMap<String, Object> phased = new HashMap<>();
        phased.put("bubbled", name);
        phased.put("captured", name + "Capture");
        HashMap<String, Object> event = new HashMap<>();
        event.put("phasedRegistrationNames", phased);
        return event;
    }

    private static HashMap<String, Object> direct(String name) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("registrationName", name);
        return event;
    }
}
