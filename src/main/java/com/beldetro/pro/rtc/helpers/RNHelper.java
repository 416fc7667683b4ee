/*
 * Runs one call or presentation session as a React Native screen inside a host Android app. init
 * merges either CallSettings or PresentationSettings with the values in a VerifyToken into fields,
 * builds a ReactInstanceManager once, then posts to the UI thread to add a ReactRootView to the
 * caller's container. getPropsBundle turns those fields into the root's initial props, so a field
 * change only reaches JS when a root is started again, as startSession does. Host commands go to
 * JS as named device events. Events coming back from JS go to the session listener directly and to
 * every registered global listener through the main-thread handler.
 */
package com.beldetro.pro.rtc.helpers;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.beldetro.pro.rtc.core.ActivityLifeCycleHandler;
import com.beldetro.pro.rtc.core.CallSettings;
import com.beldetro.pro.rtc.core.BeldeTroCalls;
import com.beldetro.pro.rtc.core.BeldeTroRTCPackage;
import com.beldetro.pro.rtc.core.BeldeTroUtils;
import com.beldetro.pro.rtc.core.PresentationSettings;
import com.beldetro.pro.rtc.exceptions.BeldeTroException;
import com.beldetro.pro.rtc.listeners.BeldeTroCallsEventsListener;
import com.beldetro.pro.rtc.model.AnalyticsSettings;
import com.beldetro.pro.rtc.model.AudioMode;
import com.beldetro.pro.rtc.model.CallSwitchRequestInfo;
import com.beldetro.pro.rtc.model.MainVideoContainerSetting;
import com.beldetro.pro.rtc.model.RNReference;
import com.beldetro.pro.rtc.model.RTCCallback;
import com.beldetro.pro.rtc.model.RTCMutedUser;
import com.beldetro.pro.rtc.model.RTCRecordingInfo;
import com.beldetro.pro.rtc.model.RTCUser;
import com.beldetro.pro.rtc.model.VerifyToken;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.ocetnik.timer.BackgroundTimerPackage;
import com.oney.WebRTCModule.WebRTCModulePackage;
import com.zxcpoiu.incallmanager.InCallManagerPackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bridges one call session between the Android host and the React Native bundle. It keeps the call
 * configuration as fields, builds the props for the "BeldeTroRTCComponent" root, sends commands
 * to JS as device events, and passes JS events on to listeners. getRNView hands back this same
 * instance.
 */
public class RNHelper implements RNReference {

    /**
     * Used only as the log tag for the CallsSDKLogger calls below.
     */
    private static final String TAG = RNHelper.class.getSimpleName();
    private AnalyticsSettings analyticsSettings;
    private String appId;
    private String avatarMode;
    private String defaultAudioMode;
    /**
     * Starts true, but either settings branch in initCallSettings overwrites it before any props
     * are built.
     */
    private boolean defaultLayout = true;
    private String domain;
    /**
     * Holds only the most recent callback from getAudioModes or getAudioOutputModes. A second
     * request replaces the first before JS answers, so only the last caller is answered. The field
     * is never cleared, so every later reply reaches the same callback again.
     */
    private RTCCallback<List<AudioMode>> getAudioModeCallBack;
    private boolean isAudioOnly = false;
    /**
     * Set true only when init is given PresentationSettings and no CallSettings. It makes
     * getPropsBundle send mode "PRESENTER", leave out the six call-only props and add isPresenter.
     */
    private boolean isPresenterModeCalled = false;
    private BeldeTroCallsEventsListener listener;
    private ReactInstanceManager reactInstanceManager;
    private boolean showSwitchToVideoCall = false;
    private String sessionId;
    private boolean switchCameraButtonDisable = false;
    private boolean muteAudioButtonDisable = false;
    private boolean pauseVideoButtonDisable = false;
    private boolean endCallButtonDisable = false;
    /**
     * Both settings branches overwrite this from getSdk, so "android" only survives if init is
     * never given settings.
     */
    private String sdk = "android";
    private boolean isAudioModeButtonDisable = false;
    /**
     * No initializer, so it is false until a settings object sets it.
     */
    private boolean isSingleMode;
    private boolean startAudioMuted = false;
    private boolean startVideoMuted = false;
    private boolean showRecordingButton = false;
    private boolean startRecordingOnCallStart = false;
    private ReactRootView reactRootView;
    private boolean isPresenter = false;
    private String region;
    private RTCUser rtcUser;
    private RelativeLayout videoContainer;
    private Activity activity;
    private boolean enableVideoTileClick = true;
    private boolean enableDraggableVideoTile = true;
    /**
     * Only the CallSettings branch assigns this. In presenter mode getPropsBundle sends
     * "PRESENTER" instead and this value is never read.
     */
    private String mode = "DEFAULT";
    private MainVideoContainerSetting videoSettings;

    /**
     * Bound to the main looper whatever thread builds the helper. Every global-listener
     * notification is posted here, so those listeners always run on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The exception message becomes the message of a BeldeTroException with code "ERROR_CALL".
     * init posts this to the UI thread.
     */
    private static void reportInitError(BeldeTroCalls.CallbackListener<String> result, Exception ex) {
        BeldeTroException beldeTroException = new BeldeTroException("ERROR_CALL", ex.getMessage());
        result.onError(beldeTroException);
        return;
    }

    /**
     * init posts this to the UI thread because the root view must be created and attached there.
     * onSuccess fires before getView runs, so the caller is told "Call started" before the React
     * root exists or is added to the container.
     */
    private void showCallView(BeldeTroCalls.CallbackListener<String> result) {
        if (videoContainer != null) {
            result.onSuccess("Call started");
            videoContainer.addView(getView());
        } else {
            // With no container the error is reported, but the instance manager built by init
            // stays in place and no root view is created.
            result.onError(new BeldeTroException("ERROR_CALL", "Call view container is null"));
        }
    }


    /**
     * Builds a fresh snapshot of the current fields on each call. Example: after init with
     * PresentationSettings the bundle holds mode "PRESENTER" and isPresenter, with no
     * showSwitchToVideoCallButton key. After init with CallSettings it holds whatever getMode
     * returned and no isPresenter key.
     */
    private Bundle getPropsBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("enableDefaultLayout", defaultLayout);
        // These two keys are left out instead of sent as empty strings. After init, though, both
        // hold the token's values, because initVerifyToken runs after the settings are copied.
        if (!TextUtils.isEmpty(sessionId))
            bundle.putString("sessionId", sessionId);
        if (!TextUtils.isEmpty(appId))
            bundle.putString("appId", appId);

        // Added even when null. Bundle accepts null strings, so JS receives the key with a null
        // value. The same holds for avatarMode, domain and defaultAudioMode below.
        bundle.putString("REGION", region);
        if (rtcUser != null)
            bundle.putBundle("RTCUser", rtcUser.asBundle());
        if (analyticsSettings != null)
            bundle.putBundle("analyticsSettings", analyticsSettings.asBundle());
        if (isPresenterModeCalled)
            bundle.putString("mode", "PRESENTER");
        else
            bundle.putString("mode", mode);

        // The six call-only props are missing in presenter mode rather than false. The
        // presentation branch of initCallSettings does not reset their fields, so values from an
        // earlier call-mode init stay in memory but are not sent.
        if (!isPresenterModeCalled)
            bundle.putBoolean("showSwitchToVideoCallButton", showSwitchToVideoCall);
        if (!isPresenterModeCalled)
            bundle.putBoolean("startRecordingOnCallStart", startRecordingOnCallStart);
        if (!isPresenterModeCalled)
            bundle.putString("avatarMode", avatarMode);
        if (!isPresenterModeCalled)
            if (videoSettings != null)
                bundle.putBundle("mainVideoSetting", videoSettings.asBundle());
        if (!isPresenterModeCalled)
            bundle.putBoolean("enableDraggableVideoTile", enableDraggableVideoTile);
        if (!isPresenterModeCalled)
            bundle.putBoolean("enableVideoTileClick", enableVideoTileClick);

        // After init this is the token's WebRTC host, not any domain from the settings object.
        bundle.putString("domain", domain);
        bundle.putBoolean("isAudioOnly", isAudioOnly);
        // Each "…ButtonDisable" field is sent under a "hide…" key. For example,
        // muteAudioButtonDisable true becomes hideAudioMuteButton true.
        bundle.putBoolean("hideAudioMuteButton", muteAudioButtonDisable);
        bundle.putBoolean("hideEndCallButton", endCallButtonDisable);
        bundle.putBoolean("hidePauseVideoButton", pauseVideoButtonDisable);
        bundle.putBoolean("hideVideoSwitchButton", switchCameraButtonDisable);
        bundle.putBoolean("hideAudioModeButton", isAudioModeButtonDisable);
        bundle.putBoolean("isSingleMode", isSingleMode);
        bundle.putString("defaultAudioMode", defaultAudioMode);
        bundle.putBoolean("startAudioMuted", startAudioMuted);
        bundle.putBoolean("startVideoMuted", startVideoMuted);
        bundle.putBoolean("showRecordingButton", showRecordingButton);
        // Only the presenter branch assigns isPresenter, so the prop is only sent in that mode.
        if (isPresenterModeCalled)
            bundle.putBoolean("isPresenter", isPresenter);
        bundle.putString("sdk", sdk);
        return bundle;
    }

    /**
     * Requires init to have set activity and built reactInstanceManager. Each call creates and
     * registers its own ActivityLifeCycleHandler with the application, and nothing in this class
     * unregisters it.
     */
    private View getView() {

        ActivityLifeCycleHandler activityLifeCycleHandler = new ActivityLifeCycleHandler(activity, reactInstanceManager);
        activity.getApplication().registerActivityLifecycleCallbacks(activityLifeCycleHandler);

        // Kept in a field so that startSession and getReactRootView reach the same root that was
        // added to the container.
        this.reactRootView = new ReactRootView(activity);
        reactRootView.setId(View.NO_ID);
        // MATCH_PARENT on both axes makes the root fill the RelativeLayout passed to init.
        reactRootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The props are captured at this moment. A later change to the fields reaches JS only
        // through another startReactApplication call, as in startSession.
        reactRootView.startReactApplication(reactInstanceManager, "BeldeTroRTCComponent", getPropsBundle());
        return reactRootView;
    }

    /**
     * CallSettings wins when both arguments are non-null. When both are null no field changes
     * here, so activity keeps its earlier value, which is null on a first init.
     */
    private void initCallSettings(CallSettings callSettings, PresentationSettings presentationSettings, RelativeLayout videoContainer) {

        if (callSettings != null) {
            isPresenterModeCalled = false;
            activity = callSettings.getActivity();
            sessionId = callSettings.getSessionId();
            listener = callSettings.getEventListener();
            defaultLayout = callSettings.isDefaultLayout();
            rtcUser = callSettings.getRTCUser();
            isAudioOnly = callSettings.isAudioOnly();
            endCallButtonDisable = callSettings.isEndCallButtonDisable();
            switchCameraButtonDisable = callSettings.isSwitchCameraButtonDisable();
            muteAudioButtonDisable = callSettings.isMuteAudioButtonDisable();
            pauseVideoButtonDisable = callSettings.isPauseVideoButtonDisable();
            isAudioModeButtonDisable = callSettings.isAudioModeButtonDisable();
            showSwitchToVideoCall = callSettings.isShowSwitchToVideoCall();
            avatarMode = callSettings.getAvatarMode();
            sdk = callSettings.getSdk();
            region = callSettings.getRegion();
            isSingleMode = callSettings.isSingleMode();
            mode = callSettings.getMode();
            domain = callSettings.getDomain();
            defaultAudioMode = callSettings.getDefaultAudioMode();
            startAudioMuted = callSettings.isStartAudioMuted();
            startVideoMuted = callSettings.isStartVideoMuted();
            appId = callSettings.getAppId();
            analyticsSettings = callSettings.getAnalyticsSettings();
            showRecordingButton = callSettings.isShowRecordingButton();
            startRecordingOnCallStart = callSettings.isStartRecordingOnCallStart();
            enableVideoTileClick = callSettings.isEnableVideoTileClick();
            enableDraggableVideoTile = callSettings.isEnableDraggableVideoTile();
            videoSettings = callSettings.getVideoSettings();
            // Saved for showCallView, which runs later on the UI thread and needs the container.
            this.videoContainer = videoContainer;
            this.listener = callSettings.getEventListener();
        } else if (presentationSettings != null) {

            // Copies the shared settings plus isPresenter. Mode, avatar, tile, video-setting,
            // switch-to-video and auto-record fields are left untouched.
            isPresenterModeCalled = true;
            activity = presentationSettings.getActivity();
            sessionId = presentationSettings.getSessionId();
            listener = presentationSettings.getEventListener();
            defaultLayout = presentationSettings.isDefaultLayout();
            rtcUser = presentationSettings.getRTCUser();
            isAudioOnly = presentationSettings.isAudioOnly();
            endCallButtonDisable = presentationSettings.isEndCallButtonDisable();
            switchCameraButtonDisable = presentationSettings.isSwitchCameraButtonDisable();
            muteAudioButtonDisable = presentationSettings.isMuteAudioButtonDisable();
            pauseVideoButtonDisable = presentationSettings.isPauseVideoButtonDisable();
            isAudioModeButtonDisable = presentationSettings.isAudioModeButtonDisable();
            sdk = presentationSettings.getSdk();
            region = presentationSettings.getRegion();
            isSingleMode = presentationSettings.isSingleMode();
            domain = presentationSettings.getDomain();
            defaultAudioMode = presentationSettings.getDefaultAudioMode();
            startAudioMuted = presentationSettings.isStartAudioMuted();
            startVideoMuted = presentationSettings.isStartVideoMuted();
            appId = presentationSettings.getAppId();
            analyticsSettings = presentationSettings.getAnalyticsSettings();
            isPresenter = presentationSettings.isPresenter();
            showRecordingButton = presentationSettings.isShowRecordingButton();
            this.videoContainer = videoContainer;
            this.listener = presentationSettings.getEventListener();
        }

    }

    /**
     * The order matters: settings are copied first and the token second. The token's sessionId,
     * appId, region, domain, analyticsSettings and rtcUser overwrite the ones from settings.
     * Example: settings sessionId "a" and token sessionId "b" send "b" to JS.
     */
    private void initProps(CallSettings callSettings, PresentationSettings presentationSettings, VerifyToken verifyToken, RelativeLayout videoContainer) {
        initCallSettings(callSettings, presentationSettings, videoContainer);
        initVerifyToken(verifyToken);
    }

    /**
     * Builds the manager only on the first init of this helper. Later inits reuse it, so the
     * application, current activity and packages given to the builder stay those of the first
     * call.
     */
    private void initReactInstanceManager(Activity activity) {

        if (reactInstanceManager == null) {
            // Create react-native instance manager
            ReactInstanceManagerBuilder builder = ReactInstanceManager.builder();
            // A null activity throws a NullPointerException here, and init's catch block handles
            // it.
            builder.setApplication(activity.getApplication());
            builder.setCurrentActivity(activity);
            // Developer support is turned off below, so the JS code comes from this bundle asset
            // in the app package, not from a development server.
            builder.setBundleAssetName("beldetro.android.bundle");
            builder.setJSMainModulePath("index.android");
            builder.addPackage(new MainReactPackage());
            // The package receives this helper instance, which is the same object these events and
            // commands go through.
            builder.addPackage(new BeldeTroRTCPackage(this));
            builder.addPackage(new WebRTCModulePackage());
            builder.addPackage(new InCallManagerPackage());
            builder.addPackage(new BackgroundTimerPackage());

            builder.setUseDeveloperSupport(false);
            // The manager starts in BEFORE_RESUME, not RESUMED. Lifecycle changes after that
            // depend on the registered ActivityLifeCycleHandler.
            builder.setInitialLifecycleState(LifecycleState.BEFORE_RESUME);
            reactInstanceManager = builder.build();

        }

        // Logged at error level on every init, both when the manager is built and when it is
        // reused.
        CallsSDKLogger.error(TAG, "initReactInstanceManager called: " + reactInstanceManager);

    }

    /**
     * Any null along the payload, data, user or settings chain throws a NullPointerException. init
     * catches it and reports it through reportInitError. The user gets the call token as its JWT
     * and a resource from BeldeTroUtils.getResource(false).
     */
    private void initVerifyToken(VerifyToken verifyToken) {
        //Setting sessionId
        this.sessionId = verifyToken.getPayload().getData().getSessionId();
        //Setting appId
        this.appId = verifyToken.getPayload().getData().getAppId();
        //Setting region
        this.region = verifyToken.getPayload().getData().getRegion();
        //Setting domain
        this.domain = verifyToken.getSettings().getWebRtcHost();
        //Setting analyticsSettings
        this.analyticsSettings = new AnalyticsSettings(verifyToken.getSettings().getAnalyticsHost(),
                verifyToken.getSettings().getAnalyticsVersion());

        // Built from uid, name and avatar, in that constructor order, all read from the token's
        // user.
        RTCUser rtcUser = new RTCUser(
                verifyToken.getPayload().getData().getUser().getUid(),
                verifyToken.getPayload().getData().getUser().getName(),
                verifyToken.getPayload().getData().getUser().getAvatar());
        //Set JWT
        rtcUser.setJwt(verifyToken.getCallToken());

        //Setting resource
        rtcUser.setResource(BeldeTroUtils.getResource(false));
        // Replaces any RTCUser that came from the settings object.
        this.rtcUser = rtcUser;
    }

    /**
     * Every send* method follows the same pattern. The session listener is called synchronously on
     * the caller's thread. Each non-null global listener in BeldeTroCalls.callsEventsListener
     * gets its own message posted to the main looper. An object that is both the session listener
     * and registered globally receives the event twice.
     */
    public void sendOnAudioModeChangedEvent(ArrayList<AudioMode> mode) {
        // The session listener is optional. A null listener skips only this direct call, and the
        // global listeners are still notified.
        if (listener != null) {
            listener.onAudioModeChanged(mode);
        }

        // notify active listeners
        for (Map.Entry<String, BeldeTroCallsEventsListener> entry : BeldeTroCalls.callsEventsListener.entrySet()) {
            BeldeTroCallsEventsListener callsEventsListener = entry.getValue();
            if (callsEventsListener != null) {
                // The runnable reads entry.getValue() again when it runs, not the value that
                // passed the null check here.
                Runnable runnable = () -> notifyAudioModeChanged(entry, mode);
                mainHandler.post(runnable);
            }
        }
    }

    /**
     * The session listener hears about the end of the call synchronously, before any global
     * listener, because those calls are only queued on the main looper.
     */
    public void sendOnCallEndedEvent() {
        if (listener != null) {
            listener.onCallEnded();
        }

        for (Map.Entry<String, BeldeTroCallsEventsListener> entry : BeldeTroCalls.callsEventsListener.entrySet()) {
            BeldeTroCallsEventsListener callsEventsListener = entry.getValue();
            if (callsEventsListener != null) {
                Runnable runnable = () -> notifyCallEnded(entry);
                mainHandler.post(runnable);
            }
        }
    }

    /**
     * Like the other static notify helpers, this forwards to the entry's current value without its
     * own null check. The check happens before posting in the matching send method.
     */
    public static void notifyAudioModeChanged(Map.Entry<String, BeldeTroCallsEventsListener> entry, ArrayList<AudioMode> mode) {
        entry.getValue().onAudioModeChanged(mode);
    }

    public static void notifyCallEnded(Map.Entry<String, BeldeTroCallsEventsListener> entry) {
        entry.getValue().onCallEnded();
    }

    /**
     * Reports the end-call button press, separately from sendOnCallEndedEvent. Delivery order is
     * the same: session listener first, global listeners later on the main thread.
     */
    public void sendOnCallEndButtonPressEvent() {
        if (listener != null) {
            listener.onCallEndButtonPressed();
        }

        for (Map.Entry<String, BeldeTroCallsEventsListener> entry : BeldeTroCalls.callsEventsListener.entrySet()) {
            BeldeTroCallsEventsListener callsEventsListener = entry.getValue();
            if (callsEventsListener != null) {
                Runnable runnable = () -> notifyCallEndButtonPressed(entry);
                mainHandler.post(runnable);
            }
        }
    }

    public static void notifyCallEndButtonPressed(Map.Entry<String, BeldeTroCallsEventsListener> entry) {
        entry.getValue().onCallEndButtonPressed();
    }

    /**
     * The same CallSwitchRequestInfo object is handed to every listener, so a change made by one
     * listener is seen by those that run after it.
     */
    public void sendOnCallSwitchedToVideo(CallSwitchRequestInfo callSwitchRequestInfo) {
        if (listener != null) {
            listener.onCallSwitchedToVideo(callSwitchRequestInfo);
        }

        for (Map.Entry<String, BeldeTroCallsEventsListener> entry : BeldeTroCalls.callsEventsListener.entrySet()) {
            BeldeTroCallsEventsListener callsEventsListener = entry.getValue();
            if (callsEventsListener != null) {
                Runnable runnable = () -> notifyCallSwitchedToVideo(entry, callSwitchRequestInfo);
                mainHandler.post(runnable);
            }
        }
    }

    public static void notifyCallSwitchedToVideo(Map.Entry<String, BeldeTroCallsEventsListener> entry, CallSwitchRequestInfo callSwitchRequestInfo) {
        entry.getValue().onCallSwitchedToVideo(callSwitchRequestInfo);
    }

    /**
     * Every listener receives the same RTCRecordingInfo reference, in the same delivery order as
     * the other events.
     */
    public void sendOnRecordingToggled(RTCRecordingInfo rtcRecordinInfo) {
        if (listener != null) {
            listener.onRecordingToggled(rtcRecordinInfo);
        }

        for (Map.Entry<String, BeldeTroCallsEventsListener> entry : BeldeTroCalls.callsEventsListener.entrySet()) {
            BeldeTroCallsEventsListener callsEventsListener = entry.getValue();
            if (callsEventsListener != null) {
                Runnable runnable = () -> notifyRecordingToggled(entry, rtcRecordinInfo);
                mainHandler.post(runnable);
            }
        }
    }

    public static void notifyRecordingToggled(Map.Entry<String, BeldeTroCallsEventsListener> entry, RTCRecordingInfo rtcRecordinInfo) {
        entry.getValue().onRecordingToggled(rtcRecordinInfo);
    }

    /**
     * Each global listener gets its own posted runnable, so listeners registered in the same map
     * receive the join event in separate main-thread messages.
     */
    public void sendOnUserJoinedEvent(RTCUser rtcUser) {
        if (listener != null) {
            listener.onUserJoined(rtcUser);
        }

        for (Map.Entry<String, BeldeTroCallsEventsListener> entry : BeldeTroCalls.callsEventsListener.entrySet()) {
            BeldeTroCallsEventsListener callsEventsListener = entry.getValue();
            if (callsEventsListener != null) {
                Runnable runnable = () -> notifyUserJoined(entry, rtcUser);
                mainHandler.post(runnable);
            }
        }
    }

    public static void notifyUserJoined(Map.Entry<String, BeldeTroCallsEventsListener> entry, RTCUser rtcUser) {
        entry.getValue().onUserJoined(rtcUser);
    }

    /**
     * Same fan-out as sendOnUserJoinedEvent, with the user who left.
     */
    public void sendOnUserLeftEvent(RTCUser rtcUser) {
        if (listener != null) {
            listener.onUserLeft(rtcUser);
        }
        for (Map.Entry<String, BeldeTroCallsEventsListener> entry : BeldeTroCalls.callsEventsListener.entrySet()) {
            BeldeTroCallsEventsListener callsEventsListener = entry.getValue();
            if (callsEventsListener != null) {
                Runnable runnable = () -> notifyUserLeft(entry, rtcUser);
                mainHandler.post(runnable);
            }
        }
    }

    public static void notifyUserLeft(Map.Entry<String, BeldeTroCallsEventsListener> entry, RTCUser rtcUser) {
        entry.getValue().onUserLeft(rtcUser);
    }

    /**
     * The same ArrayList instance reaches every listener. Because global delivery is deferred, the
     * list a global listener reads is its contents when its runnable runs.
     */
    public void sendOnUserListChangedEvent(ArrayList<RTCUser> rtcUserList) {
        if (listener != null) {
            listener.onUserListChanged(rtcUserList);
        }
        for (Map.Entry<String, BeldeTroCallsEventsListener> entry : BeldeTroCalls.callsEventsListener.entrySet()) {
            BeldeTroCallsEventsListener callsEventsListener = entry.getValue();
            if (callsEventsListener != null) {
                Runnable runnable = () -> notifyUserListChanged(entry, rtcUserList);
                mainHandler.post(runnable);
            }
        }
    }

    public static void notifyUserListChanged(Map.Entry<String, BeldeTroCallsEventsListener> entry, ArrayList<RTCUser> rtcUserList) {
        entry.getValue().onUserListChanged(rtcUserList);
    }

    /**
     * Delivers one muted-user record per call. The session listener gets it synchronously and the
     * global listeners through the main looper.
     */
    public void sendOnuserMuted(RTCMutedUser rtcMutedUser) {
        if (listener != null) {
            listener.onUserMuted(rtcMutedUser);
        }

        for (Map.Entry<String, BeldeTroCallsEventsListener> entry : BeldeTroCalls.callsEventsListener.entrySet()) {
            BeldeTroCallsEventsListener callsEventsListener = entry.getValue();
            if (callsEventsListener != null) {
                Runnable runnable = () -> notifyUserMuted(entry, rtcMutedUser);
                mainHandler.post(runnable);
            }
        }
    }

    public static void notifyUserMuted(Map.Entry<String, BeldeTroCallsEventsListener> entry, RTCMutedUser rtcMutedUser) {
        entry.getValue().onUserMuted(rtcMutedUser);
    }

    /**
     * Precondition: init must already have built reactInstanceManager, or this and every command
     * below throws a NullPointerException. The request is asynchronous, and the answer arrives
     * later through sendGetAudioModeSuccess. The callback is stored before the context check, so
     * on the error path it stays pending.
     */
    public void getAudioModes(RTCCallback<List<AudioMode>> callback) {
        getAudioModeCallBack = callback;
        WritableMap params = Arguments.createMap();
        params.putString("getAudioMode", "");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(),
                    "EVENT_GET_AUDIO_MODES",
                    params);
        } else {
            // Unlike the other commands, this request tells the caller when there is no React
            // context instead of doing nothing.
            callback.onError(new Exception("No on going session.."));
        }
    }

    /**
     * Sends the same event with the same payload as getAudioModes and shares the single
     * pending-callback slot.
     */
    public void getAudioOutputModes(RTCCallback<List<AudioMode>> callback) {
        getAudioModeCallBack = callback;
        WritableMap params = Arguments.createMap();
        params.putString("getAudioMode", "");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(),
                    "EVENT_GET_AUDIO_MODES",
                    params);
        } else {
            callback.onError(new Exception("No on going session.."));
        }
    }

    /**
     * Called when the audio-mode list comes back. If no request has been made yet, the list is
     * dropped.
     */
    public void sendGetAudioModeSuccess(List<AudioMode> getAudioMode) {

        if (getAudioModeCallBack != null) {
            getAudioModeCallBack.onSuccess(getAudioMode);
        }
    }

    /**
     * Like every command below, this sends nothing and gives the caller no signal when the React
     * context does not exist yet.
     */
    public void setAudioModeToEarPiece() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(),
                    "EVENT_AUDIO_MODE_EARPIECE",
                    params);
        }
    }

    public void setAudioModeToSpeaker() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(),
                    "EVENT_AUDIO_MODE_SPEAKER",
                    params);
        }
    }

    /**
     * The mode string goes to JS unchanged under "audioMode", and nothing here checks it against
     * the modes reported by getAudioModes.
     */
    public void setAudioMode(String mode) {
        WritableMap params = Arguments.createMap();
        params.putString("audioMode", mode);
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(),
                    "EVENT_SET_AUDIO_MODE",
                    params);
        }
    }

    public void switchCameraSource() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(),
                    "EVENT_SWITCH_CAMERA_SOURCE",
                    params);
        }
    }

    public void pauseVideo() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");

        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(),
                    "EVENT_PAUSE_VIDEO",
                    params);
        }
    }


    /**
     * Sends an empty map, so the event name alone carries the request.
     */
    public void enterPIPMode() {
        WritableMap params = Arguments.createMap();

        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(),
                    "EVENT_ENTER_PIP_MODE",
                    params);
        }
    }

    /**
     * Only asks JS to end the session. The root view, its container and the instance manager are
     * left as they are here.
     */
    public void endCallSession() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");

        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(),
                    "EVENT_END_CALL_SESSION",
                    params);
        }

    }

    /**
     * Sends an empty map. It has no effect until the React context exists.
     */
    public void exitPIPMode() {
        WritableMap params = Arguments.createMap();

        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(),
                    "EVENT_EXIT_PIP_MODE",
                    params);

        }
    }

    /**
     * The same event name always mutes, so sending it twice only repeats the request. unMuteAudio
     * is the separate reverse event.
     */
    public void muteAudio() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(),
                    "EVENT_MUTE_AUDIO",
                    params);
        }
    }

    public void unMuteAudio() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(),
                    "EVENT_UNMUTE_AUDIO",
                    params);
        }
    }

    /**
     * Pairs with pauseVideo through a separate event name, not a toggle flag.
     */
    public void unPauseVideo() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(),
                    "EVENT_UNPAUSE_VIDEO",
                    params);
        }
    }

    /**
     * Starts recording on request, independent of the startRecordingOnCallStart prop that JS reads
     * at startup.
     */
    public void startRecording() {
        WritableMap params = Arguments.createMap();
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(),
                    "EVENT_START_CALL_RECORDING",
                    params);
        }
    }

    /**
     * Sends an empty map. Without a React context the request is lost.
     */
    public void stopRecording() {
        WritableMap params = Arguments.createMap();
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(),
                    "EVENT_STOP_CALL_RECORDING",
                    params);
        }
    }

    /**
     * Asks JS to switch. The outcome comes back separately through sendOnCallSwitchedToVideo.
     */
    public void switchToVideoCall() {
        WritableMap params = Arguments.createMap();
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(),
                    "EVENT_SWITCH_TO_VIDEO_CALL",
                    params);
        }
    }

    /**
     * Emits through the RCTDeviceEventEmitter JS module, so JS receives the event only if it
     * subscribed to that exact name. Every caller checks for a non-null context first.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);

    }

    /**
     * The steps run in a fixed order: fields, instance manager, native library loader, then the
     * UI-thread post that shows the view. Any exception in the first three steps skips the view
     * and is reported through the catch block instead.
     */
    public void init(CallSettings callSettings, PresentationSettings presentationSettings, VerifyToken verifyToken, RelativeLayout videoContainer, BeldeTroCalls.CallbackListener<String> result) {
        CallsSDKLogger.error(TAG, "RNHelper: init");
        try {
            initProps(callSettings, presentationSettings, verifyToken, videoContainer);
            initReactInstanceManager(activity);
            // Loads React Native's native libraries with flag 0. This runs after the instance
            // manager is built.
            SoLoader.init(activity.getApplication(), 0);
            if (activity == null) {
                return;
            }
            // The result callback runs on the UI thread, not on init's calling thread.
            activity.runOnUiThread(() -> showCallView(result));
        } catch (Exception ex) {
            CallsSDKLogger.error(TAG, "RNHelper: exception" + ex);
            // When activity is still null, for example because neither settings object was given,
            // init returns without ever calling result.
            if (activity == null) {
                return;
            }

            activity.runOnUiThread(() -> reportInitError(result, ex));
        }

    }

    /**
     * Restarts the existing root with props taken from the current fields. The callSettings
     * argument is never read, so new settings have no effect. Precondition: getView or getOnlyView
     * has already created reactRootView.
     */
    public void startSession(CallSettings callSettings) {
        CallsSDKLogger.error(TAG, "View ID = " + reactRootView.getId());
        reactRootView.setId(View.NO_ID);
        reactRootView.startReactApplication(reactInstanceManager, "BeldeTroRTCComponent", getPropsBundle());
    }

    /**
     * Same setup as getView, but without starting the React application or setting layout params.
     * The caller adds the view itself, and startSession can then start it with the current props.
     */
    public View getOnlyView() {

        ActivityLifeCycleHandler activityLifeCycleHandler = new ActivityLifeCycleHandler(activity, reactInstanceManager);
        activity.getApplication().registerActivityLifecycleCallbacks(activityLifeCycleHandler);

        this.reactRootView = new ReactRootView(activity);
        reactRootView.setId(View.NO_ID);
        return reactRootView;
    }

    /**
     * Returns the root last created by getView or getOnlyView, or null before either has run.
     */
    public View getReactRootView() {
        return reactRootView;
    }

    /**
     * Ignores its argument, so the reference returned by getRNView cannot be replaced from
     * outside.
     */
    @Override
    public void setRNView(RNHelper RNHelper) {

    }

    @Override
    public RNHelper getRNView() {
        return this;
    }


}
