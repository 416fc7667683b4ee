/*
 * Holds one call's options as a snapshot of a CallSettingsBuilder, read through plain getters. The
 * constructor copies each builder value once, so later changes to the builder's flags do not reach
 * an existing CallSettings. The activity, listener and video settings are the same objects the
 * builder held, not copies.
 */
package com.beldetro.pro.rtc.core;

import android.app.Activity;

import com.beldetro.pro.rtc.listeners.BeldeTroCallsEventsListener;
import com.beldetro.pro.rtc.model.AnalyticsSettings;
import com.beldetro.pro.rtc.model.MainVideoContainerSetting;
import com.beldetro.pro.rtc.model.RTCUser;

/**
 * The settings of one call session, copied from a CallSettingsBuilder. The session, user, app,
 * region, domain and analytics values are not taken from the builder: they come from the verified
 * call token (RNHelper.initVerifyToken), so they start null here, as in PresentationSettings.
 */
public class CallSettings {
    private final Activity activity;
    private final BeldeTroCallsEventsListener listener;
    private final boolean defaultLayout;
    private final boolean isAudioOnly;
    /**
     * Each Disable flag is copied exactly as the builder reports it; no default is applied here.
     */
    private final boolean endCallButtonDisable;
    private final boolean switchCameraButtonDisable;
    private final boolean muteAudioButtonDisable;
    private final boolean pauseVideoButtonDisable;
    private final boolean audioModeButtonDisable;
    private final boolean showSwitchToVideoCall;
    private final boolean isSingleMode;
    /**
     * The builder's getters are isStartWithAudioMuted and isStartWithVideoMuted, while this class
     * exposes them as isStartAudioMuted and isStartVideoMuted.
     */
    private final boolean startAudioMuted;
    private final boolean startVideoMuted;
    private final boolean showRecordingButton;
    private final boolean startRecordingOnCallStart;
    private final boolean enableVideoTileClick;
    private final boolean enableDraggableVideoTile;
    /**
     * avatarMode, mode and defaultAudioMode are passed through unchecked; this class neither
     * validates them nor supplies a default.
     */
    private final String avatarMode;
    private final String mode;
    private final String defaultAudioMode;
    /**
     * Read from the builder's getMainVideoContainerSetting and exposed here as getVideoSettings.
     */
    private final MainVideoContainerSetting videoSettings;
    /**
     * Fixed to "android" for every instance; nothing in the builder can change it.
     */
    private final String sdk = "android";
    private String sessionId;
    private RTCUser rtcUser;
    private String region;
    private String domain;
    private String appId;
    private AnalyticsSettings analyticsSettings;

    /**
     * Reads every builder getter exactly once; a null builder throws NullPointerException on the
     * first read.
     */
    public CallSettings(BeldeTroCalls.CallSettingsBuilder builder) {
        activity = builder.getActivity();
        listener = builder.getEventListener();
        defaultLayout = builder.isDefaultLayout();
        isAudioOnly = builder.isAudioOnly();
        endCallButtonDisable = builder.isEndCallButtonDisable();
        switchCameraButtonDisable = builder.isSwitchCameraButtonDisable();
        muteAudioButtonDisable = builder.isMuteAudioButtonDisable();
        pauseVideoButtonDisable = builder.isPauseVideoButtonDisable();
        audioModeButtonDisable = builder.isAudioModeButtonDisable();
        showSwitchToVideoCall = builder.isShowSwitchToVideoCall();
        isSingleMode = builder.isSingleMode();
        startAudioMuted = builder.isStartWithAudioMuted();
        startVideoMuted = builder.isStartWithVideoMuted();
        showRecordingButton = builder.isShowRecordingButton();
        startRecordingOnCallStart = builder.isStartRecordingOnCallStart();
        enableVideoTileClick = builder.isEnableVideoTileClick();
        enableDraggableVideoTile = builder.isEnableDraggableVideoTile();
        avatarMode = builder.getAvatarMode();
        mode = builder.getMode();
        defaultAudioMode = builder.getDefaultAudioMode();
        videoSettings = builder.getMainVideoContainerSetting();
    }

    public Activity getActivity() { return activity; }
    public BeldeTroCallsEventsListener getEventListener() { return listener; }
    public boolean isDefaultLayout() { return defaultLayout; }
    public boolean isAudioOnly() { return isAudioOnly; }
    public boolean isEndCallButtonDisable() { return endCallButtonDisable; }
    public boolean isSwitchCameraButtonDisable() { return switchCameraButtonDisable; }
    public boolean isMuteAudioButtonDisable() { return muteAudioButtonDisable; }
    public boolean isPauseVideoButtonDisable() { return pauseVideoButtonDisable; }
    public boolean isAudioModeButtonDisable() { return audioModeButtonDisable; }
    public boolean isShowSwitchToVideoCall() { return showSwitchToVideoCall; }
    public boolean isSingleMode() { return isSingleMode; }
    public boolean isStartAudioMuted() { return startAudioMuted; }
    public boolean isStartVideoMuted() { return startVideoMuted; }
    public boolean isShowRecordingButton() { return showRecordingButton; }
    public boolean isStartRecordingOnCallStart() { return startRecordingOnCallStart; }
    public boolean isEnableVideoTileClick() { return enableVideoTileClick; }
    public boolean isEnableDraggableVideoTile() { return enableDraggableVideoTile; }
    public String getAvatarMode() { return avatarMode; }
    public String getMode() { return mode; }
    public String getDefaultAudioMode() { return defaultAudioMode; }
    public MainVideoContainerSetting getVideoSettings() { return videoSettings; }
    public String getSdk() { return sdk; }
    public String getSessionId() { return sessionId; }
    public RTCUser getRTCUser() { return rtcUser; }
    public String getRegion() { return region; }
    public String getDomain() { return domain; }
    public String getAppId() { return appId; }
    public AnalyticsSettings getAnalyticsSettings() { return analyticsSettings; }
}
