// Stand-in for react-native-incall-manager's com.zxcpoiu.incallmanager.InCallManagerModule (not served by any registry here): the native
// module the call UI's JavaScript knows as "InCallManager". No native code calls its methods.
package com.zxcpoiu.incallmanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class InCallManagerModule extends ReactContextBaseJavaModule {
    public InCallManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "InCallManager";
    }
}
