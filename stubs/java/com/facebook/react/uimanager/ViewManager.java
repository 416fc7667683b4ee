// Stand-in for react-native's com.facebook.react.uimanager.ViewManager (react-android is not served
// by the registry): makes the native view for a JavaScript component.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View> {
    public abstract String getName();
}
