/*
 * Stores presentation options in static fields behind instance getters and setters, so every
 * PresentationSettings object reads and writes one shared copy. The constructor copies the
 * builder's layout, role, audio, button and mode flags and resets the remaining fields, leaving
 * session id, user, region, domain, app id and analytics null until their setters run. Building a
 * new instance therefore replaces what any earlier instance returns.
 */
package com.beldetro.pro.rtc.core;

import android.app.Activity;

import com.beldetro.pro.rtc.listeners.BeldeTroCallsEventsListener;
import com.beldetro.pro.rtc.model.AnalyticsSettings;
import com.beldetro.pro.rtc.model.RTCUser;

/**
 * Getters and setters for the presentation settings.
 * All values are kept in static fields, so they are shared by every instance.
 */

public class PresentationSettings {

    private static final String TAG = "PresentationSettings";
    /**
     * Starts true, but the constructor overwrites it with the builder's value, so the initializer
     * only matters before the first instance is built.
     */
    private static boolean defaultLayout = true;
    /**
     * Kept in a static field, so the Activity stays referenced until the next constructor call or
     * setActivity replaces it.
     */
    private static Activity activity;
    private static boolean isPresenter;
    private static boolean isAudioOnly;
    /**
     * Cleared to null by each constructor call; getSessionId returns null until setSessionId
     * supplies a value.
     */
    private static String sessionId;
    /**
     * Holds the event listener; its accessors are getEventListener and setEventListener.
     */
    private static BeldeTroCallsEventsListener listener;
    private static boolean muteAudioButtonDisable;
    private static boolean pauseVideoButtonDisable;
    private static boolean endCallButtonDisable;
    private static boolean switchCameraButtonDisable;
    private static boolean audioModeButtonDisable;

    /**
     * rtcUser, region, domain, appId and analyticsSettings are all reset to null by the
     * constructor and take no value from the builder, so they hold values only after their setters
     * are called.
     */
    private static RTCUser rtcUser;
    private static String region;
    /**
     * The initializer and the constructor both set this to android, so it changes only through an
     * explicit setSdk call.
     */
    private static String sdk="android";
    private static String defaultAudioMode;
    private static boolean startAudioMuted;
    private static boolean startVideoMuted;
    private static boolean isSingleMode;
    private static String domain;
    private static boolean showRecordingButton;
    private static String appId;
    private static AnalyticsSettings analyticsSettings;

    /**
     * Every setter call here writes a static field, so this constructor rewrites the state seen by
     * all instances; the builder's values are read once, and later changes to the builder's fields
     * don't reach these copies.
     */
    public PresentationSettings(BeldeTroCalls.PresentationSettingsBuilder presentationSettings){
        setActivity(presentationSettings.getActivity());
        // Session id is nulled rather than kept, so a value set through an earlier instance
        // doesn't carry over into the new settings.
        setSessionId(null);
        setEventListener(presentationSettings.getEventListener());
        setDefaultLayout(presentationSettings.isDefaultLayout());
        setRTCUser(null);
        setIsPresenter(presentationSettings.isPresenter());
        setAudioOnly(presentationSettings.isAudioOnly());
        setEndCallButtonDisable(presentationSettings.isEndCallButtonDisable());
        setSwitchCameraButtonDisable(presentationSettings.isSwitchCameraButtonDisable());
        setMuteAudioButtonDisable(presentationSettings.isMuteAudioButtonDisable());
        setPauseVideoButtonDisable(presentationSettings.isPauseVideoButtonDisable());
        setAudioModeButtonDisable(presentationSettings.isAudioModeButtonDisable());
        setSdk("android");
        setRegion(null);
        setSingleMode(presentationSettings.isSingleMode());
        setDomain(null);
        setDefaultAudioMode(presentationSettings.getDefaultAudioMode());
        // The builder's isStartWithAudioMuted and isStartWithVideoMuted feed the fields that
        // isStartAudioMuted and isStartVideoMuted later return.
        setStartAudioMuted(presentationSettings.isStartWithAudioMuted());
        setStartVideoMuted(presentationSettings.isStartWithVideoMuted());
        setAppId(null);
        setAnalyticsSettings(null);
        setShowRecordingButton(presentationSettings.isShowRecordingButton());


    }

    /**
     * Each getter reads the shared static field, so it returns the value last written by any
     * instance or by the most recent constructor call.
     */
    public Activity getActivity() {
        return activity;
    }

    public AnalyticsSettings getAnalyticsSettings() {
        return analyticsSettings;
    }

    public String getAppId() {
        return appId;
    }

    public String getDefaultAudioMode() {
        return defaultAudioMode;
    }

    public String getDomain() {
        return domain;
    }

    public BeldeTroCallsEventsListener getEventListener() {
        return listener;
    }

    public RTCUser getRTCUser() {
        return rtcUser;
    }

    public String getRegion() {
        return region;
    }

    public String getSdk() {
        return sdk;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isAudioModeButtonDisable() {
        return audioModeButtonDisable;
    }

    public boolean isAudioOnly() {
        return isAudioOnly;
    }

    public boolean isDefaultLayout() {
        return defaultLayout;
    }

    public boolean isEndCallButtonDisable() {
        return endCallButtonDisable;
    }

    public boolean isMuteAudioButtonDisable() {
        return muteAudioButtonDisable;
    }

    public boolean isPauseVideoButtonDisable() {
        return pauseVideoButtonDisable;
    }

    public boolean isPresenter() {
        return isPresenter;
    }

    public boolean isShowRecordingButton() {
        return showRecordingButton;
    }

    public boolean isSingleMode() {
        return isSingleMode;
    }

    public boolean isStartAudioMuted() {
        return startAudioMuted;
    }

    public boolean isStartVideoMuted() {
        return startVideoMuted;
    }

    public boolean isSwitchCameraButtonDisable() {
        return switchCameraButtonDisable;
    }

    /**
     * Each setter writes the class-wide field, so the change is visible through every existing
     * instance, not only the one it is called on.
     */
    public void setActivity(Activity activity) {
        PresentationSettings.activity = activity;
    }

    public void setAnalyticsSettings(AnalyticsSettings analyticsSettings) {
        PresentationSettings.analyticsSettings = analyticsSettings;
    }

    public void setAppId(String appId) {
        PresentationSettings.appId = appId;
    }

    public void setAudioModeButtonDisable(boolean audioModeButtonDisable) {
        PresentationSettings.audioModeButtonDisable = audioModeButtonDisable;
    }

    public void setAudioOnly(boolean audioOnly) {
        isAudioOnly = audioOnly;
    }

    public void setDefaultAudioMode(String defaultAudioMode) {
        PresentationSettings.defaultAudioMode = defaultAudioMode;
    }

    public void setDefaultLayout(boolean defaultLayout) {
        PresentationSettings.defaultLayout = defaultLayout;
    }

    public void setDomain(String domain) {
        PresentationSettings.domain = domain;
    }

    public void setEndCallButtonDisable(boolean endCallButtonDisable) {
        PresentationSettings.endCallButtonDisable = endCallButtonDisable;
    }

    public void setEventListener(BeldeTroCallsEventsListener eventListener) {
        listener = eventListener;
    }

    public void setIsPresenter(boolean presenter) {
        isPresenter = presenter;
    }

    public void setMuteAudioButtonDisable(boolean muteAudioButtonDisable) {
        PresentationSettings.muteAudioButtonDisable = muteAudioButtonDisable;
    }

    public void setPauseVideoButtonDisable(boolean pauseVideoButtonDisable) {
        PresentationSettings.pauseVideoButtonDisable = pauseVideoButtonDisable;
    }

    public void setRTCUser(RTCUser rtcUser) {
        PresentationSettings.rtcUser = rtcUser;
    }

    public void setRegion(String region) {
        PresentationSettings.region = region;
    }

    public void setSdk(String sdk) {
        PresentationSettings.sdk = sdk;
    }

    public void setSessionId(String sessionId) {
        PresentationSettings.sessionId = sessionId;
    }

    public void setShowRecordingButton(boolean showRecordingButton) {
        PresentationSettings.showRecordingButton = showRecordingButton;
    }

    public void setSingleMode(boolean singleMode) {
        isSingleMode = singleMode;
    }

    public void setStartAudioMuted(boolean startAudioMuted) {
        PresentationSettings.startAudioMuted = startAudioMuted;
    }

    public void setStartVideoMuted(boolean startVideoMuted) {
        PresentationSettings.startVideoMuted = startVideoMuted;
    }

    /**
     * Like the other setters, this affects all instances and is undone by the next constructor
     * call, which copies the builder's flag again.
     */
    public void setSwitchCameraButtonDisable(boolean switchCameraButtonDisable) {
        PresentationSettings.switchCameraButtonDisable = switchCameraButtonDisable;
    }
}
