/*
 * Receives call events from the call UI's JavaScript as React Native method calls. It turns their
 * maps and arrays into RTCUser, AudioMode and the other model objects, then forwards each result
 * to the RNHelper given at construction. Conversion runs on the thread React Native uses for
 * native module calls. Only showSnackbar switches to the UI thread, because a snackbar has to be
 * built there.
 */
package com.beldetro.pro.rtc.core;

import android.app.Activity;
import android.view.View;

import com.beldetro.pro.rtc.helpers.RNHelper;
import com.beldetro.pro.rtc.model.AudioMode;
import com.beldetro.pro.rtc.model.CallSwitchRequestInfo;
import com.beldetro.pro.rtc.model.RTCMutedUser;
import com.beldetro.pro.rtc.model.RTCRecordingInfo;
import com.beldetro.pro.rtc.model.RTCUser;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * The native module the call UI's JavaScript calls: each call event it reports is turned into the
 * SDK's models and handed to the session's RNHelper, which tells the listeners.
 */
public class BeldeTroCallsRTCModule extends ReactContextBaseJavaModule {
    private final RNHelper rnHelper;

    public BeldeTroCallsRTCModule(ReactApplicationContext reactContext, RNHelper rnHelper) {
        super(reactContext);
        this.rnHelper = rnHelper;
    }

    @Override
    public String getName() {
        // JavaScript finds this module in NativeModules under this name, so it has to match the
        // name the call UI uses.
        return "BeldeTroCallsRTCModule";
    }

    private static RTCUser toUser(ReadableMap map) {
        // A null map gives a null user, so an event whose user map is null passes null on to the
        // helper.
        if (map == null) return null;
        // uid and name are read directly; avatar is optional and becomes null when the key is
        // missing.
        return new RTCUser(map.getString("uid"), map.getString("name"), map.hasKey("avatar") ? map.getString("avatar") : null);
    }

    private static ArrayList<AudioMode> toAudioModes(ReadableArray array) {
        ArrayList<AudioMode> modes = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            ReadableMap mode = array.getMap(i);
            // A missing isSelected counts as false. For example, an array holding one map with
            // only a mode gives one unselected AudioMode.
            modes.add(new AudioMode(mode.getString("mode"), mode.hasKey("isSelected") && mode.getBoolean("isSelected")));
        }
        return modes;
    }

    @ReactMethod
    public void onCallEnded() {
        rnHelper.sendOnCallEndedEvent();
    }

    @ReactMethod
    public void onCallEndButtonPressed() {
        rnHelper.sendOnCallEndButtonPressEvent();
    }

    @ReactMethod
    public void onUserJoined(ReadableMap user) {
        rnHelper.sendOnUserJoinedEvent(toUser(user));
    }

    @ReactMethod
    public void onUserLeft(ReadableMap user) {
        rnHelper.sendOnUserLeftEvent(toUser(user));
    }

    @ReactMethod
    public void onUserListChanged(ReadableArray users) {
        ArrayList<RTCUser> list = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            // Users keep the order of the JavaScript array.
            list.add(toUser(users.getMap(i)));
        }
        rnHelper.sendOnUserListChangedEvent(list);
    }

    @ReactMethod
    public void onAudioModeChanged(ReadableArray modes) {
        rnHelper.sendOnAudioModeChangedEvent(toAudioModes(modes));
    }

    @ReactMethod
    public void onAudioModesReceived(ReadableArray modes) {
        // Uses the same conversion as onAudioModeChanged, but the result goes to the helper's
        // get-audio-mode success path instead of the change event.
        rnHelper.sendGetAudioModeSuccess(toAudioModes(modes));
    }

    @ReactMethod
    public void onCallSwitchedToVideo(ReadableMap info) {
        rnHelper.sendOnCallSwitchedToVideo(new CallSwitchRequestInfo(info.getString("sessionId"),
                toUser(info.getMap("requestInitiator")), toUser(info.getMap("requestAcceptedBy"))));
    }

    @ReactMethod
    public void onUserMuted(ReadableMap info) {
        rnHelper.sendOnuserMuted(new RTCMutedUser(toUser(info.getMap("muted")), toUser(info.getMap("mutedBy"))));
    }

    @ReactMethod
    public void onRecordingToggled(ReadableMap info) {
        rnHelper.sendOnRecordingToggled(new RTCRecordingInfo(info.getBoolean("recordingStarted"), toUser(info.getMap("user"))));
    }

    /** Shows the call UI's message in a snackbar whose "OK" action closes it. */
    @ReactMethod
    public void showSnackbar(String message) {
        Activity activity = getCurrentActivity();
        // Without a current activity the message is dropped silently.
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            // The snackbar is anchored to the activity's content view and shown for
            // Snackbar.LENGTH_LONG.
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            snackbar.setAction("OK", new SnackbarClickListener(snackbar, 0));
            snackbar.show();
        });
    }

    public static void onSnackbarActionClick(Snackbar snackbar, View view) {
        // Closes the snackbar passed in; the clicked view is not used.
        snackbar.dismiss();
    }
}
