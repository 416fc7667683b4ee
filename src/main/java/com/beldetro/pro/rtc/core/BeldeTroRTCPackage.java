/*
 * Registers the calls native module with React Native, gives every module it creates the same
 * RNHelper, and adds no native view managers.
 */
package com.beldetro.pro.rtc.core;

import com.beldetro.pro.rtc.helpers.RNHelper;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the call UI's JavaScript the native module that reports call events to this session's
 * RNHelper.
 */
public class BeldeTroRTCPackage implements ReactPackage {
    private final RNHelper rnHelper;

    public BeldeTroRTCPackage(RNHelper rnHelper) {
        this.rnHelper = rnHelper;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // A new module is made for each React context, but all of them share this package's
        // RNHelper.
        modules.add(new BeldeTroCallsRTCModule(reactContext, rnHelper));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
