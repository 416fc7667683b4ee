/*
 * Serves as the static front door of a calling SDK. init stores the app settings once and sets up
 * ApiConnection. generateToken asks the server for a call token, and startSession or
 * joinPresentation verify a token before handing the session to a fresh RNHelper. Each public call
 * checks its arguments in a fixed order and reports the first problem, or the result, to a
 * CallbackListener through postOnMainThread, so listeners run on the main thread. All state is
 * static: the single instance marks a successful init, rnHelper holds the current session for
 * in-call controls such as mute or PIP, and callsEventsListener maps keys to event listeners. Two
 * builders collect call and presentation options, and the public notify methods expose the private
 * send helpers.
 */
package com.beldetro.pro.rtc.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.beldetro.pro.rtc.exceptions.BeldeTroException;
import com.beldetro.pro.rtc.helpers.RNHelper;
import com.beldetro.pro.rtc.listeners.BeldeTroCallsEventsListener;
import com.beldetro.pro.rtc.model.AnalyticsSettings;
import com.beldetro.pro.rtc.model.GenerateToken;
import com.beldetro.pro.rtc.model.MainVideoContainerSetting;
import com.beldetro.pro.rtc.model.RTCUser;
import com.beldetro.pro.rtc.model.VerifyToken;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The only constructor is private and every member is static, so callers use the class itself and
 * never hold an instance.
 */
public final class BeldeTroCalls {

    /**
     * Non-null only after init has passed all its checks. generateToken, startSession and
     * joinPresentation treat it as the "init was called" flag and take their error branch while it
     * is null.
     */
    private static BeldeTroCalls beldeTroCallsInstance = null;
    /**
     * Set by the first fully valid init, before the constructor runs, because the constructor
     * hands it to ApiConnection.init. Later init calls leave it unchanged, even when they pass
     * different settings.
     */
    private static CallAppSettings callAppSettings;
    /**
     * Holds the application context derived from whatever context init received.
     */
    private static Context context;
    private static final String TAG = "BeldeTroCalls";
    /**
     * Session helper used by the in-call controls. A new RNHelper replaces it each time a token
     * verifies in startSession or joinPresentation, so the controls act on the most recent
     * session. It stays null until the first verified token, so those controls need a started
     * session first.
     */
    private static RNHelper rnHelper;

    /**
     * Public and reachable from any thread, hence the ConcurrentHashMap. Keys are caller-chosen
     * call object keys, and putting an existing key replaces its listener.
     */
    public static ConcurrentHashMap<String, BeldeTroCallsEventsListener> callsEventsListener = new ConcurrentHashMap<>();

    private BeldeTroCalls(String appId, Context context) {
        // Keeps the application context rather than the one passed in, so this process-wide static
        // field does not hold on to an Activity given to init.
        BeldeTroCalls.context = context.getApplicationContext();
        // Relies on init having assigned callAppSettings just before; if that order were swapped,
        // ApiConnection would receive null.
        ApiConnection.init(BeldeTroCalls.context, callAppSettings);
    }

    /**
     * Built from the main looper when the class loads, so postOnMainThread works from any thread,
     * including threads with no looper of their own.
     */
    private static Handler mainThreadHandler= new Handler(Looper.getMainLooper());


    /**
     * Queues the runnable even when the caller is already on the main thread, so every listener
     * callback posted here runs after the current method returns. For example, init called from
     * onCreate returns first, and its listener fires on a later loop turn.
     */
    public static void postOnMainThread(Runnable runnable){
        if(mainThreadHandler!=null){
            mainThreadHandler.post(runnable);
        }else{
            // Runs inline on the caller's thread only when no handler exists.
            runnable.run();
        }
    }

    /** Reports an SDK error with its code and message to the listener. */
    private static void sendError(String code, String message, CallbackListener<?> callbackListener) {
        // Wraps the code and message in one BeldeTroException. Several paths share a code this
        // way; for example, every JSON failure reports ERROR_JSON_EXCEPTION.
        callbackListener.onError(new BeldeTroException(code, message));
    }

    /**
     * A null or empty key is ignored without any report. A null listener would make
     * ConcurrentHashMap.put throw NullPointerException.
     */
    public static void addCallsEventListeners(String callObjectKey, BeldeTroCallsEventsListener listener) {
        if (!TextUtils.isEmpty(callObjectKey))
            callsEventsListener.put(callObjectKey, listener);
    }

    public static void removeCallsEventListeners(String callObjectKey) {
        // A null or empty key is ignored, and removing a key that is not stored does nothing.
        if (callObjectKey != null && !TextUtils.isEmpty(callObjectKey))
            callsEventsListener.remove(callObjectKey);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: SDK initialized, then authToken,
     * then sessionId. For example, with init never called and a null authToken, only the
     * not-initialized branch is reported. Every outcome reaches the listener through
     * postOnMainThread, never directly.
     */
    public static void generateToken(String sessionId, String authToken, CallbackListener<GenerateToken> callbackListener) {
        if (beldeTroCallsInstance != null) {
            if (authToken != null && !authToken.isEmpty()) {
                if (sessionId != null && !sessionId.isEmpty()) {
                    // The request object carries only the session id; the auth token travels as a
                    // separate argument.
                    GenerateToken generateToken = new GenerateToken();
                    generateToken.setSessionId(sessionId);
                    // The response callback may run off the main thread, which is why each outcome
                    // below is posted rather than delivered in place.
                    ApiConnection.getInstance().generateToken(generateToken, authToken, (result, e) -> {
                        try {
                            // A transport error from ApiConnection reaches the listener unchanged,
                            // keeping its own code.
                            if (e != null) {
                                postOnMainThread(() -> notifyGenerateTokenFailure(callbackListener, e));
                            } else {
                                // A null parse result is handled as its own case; a thrown
                                // exception while parsing is caught below instead.
                                GenerateToken token = GenerateToken.fromJson(result);
                                if (token != null) {
                                    postOnMainThread(() -> notifyGenerateTokenSuccess(callbackListener, token));
                                 } else {
                                    postOnMainThread(new CallbackDispatchRunnable(callbackListener, 3));
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception inside the callback becomes ERROR_UNHANDLED_EXCEPTION
                            // carrying that exception's message. The listener still hears back
                            // instead of the failure escaping the network callback.
                            BeldeTroException exception = new BeldeTroException("ERROR_UNHANDLED_EXCEPTION", ex.getMessage());
                            postOnMainThread(new ExceptionCallbackRunnable(callbackListener, exception, 1));
                        }
                    });
                } else {
                    // Session id null or empty, posted like the other argument failures before any
                    // request is made.
                    postOnMainThread(new CallbackStatusRunnable(callbackListener, 2));
                }
            } else {
                postOnMainThread(new CallbackCompleteRunnable(callbackListener, 2));
            }
        } else {
            postOnMainThread(new CallbackResultRunnable(callbackListener, 2));
        }
    }

    /**
     * Passes the received exception on as is, so its original code survives.
     */
    private static void sendGenerateTokenError(CallbackListener<GenerateToken> callbackListener, BeldeTroException e) {
        callbackListener.onError(e);
    }

    /**
     * The only generateToken outcome that reaches onSuccess; it carries the parsed token.
     */
    private static void sendGenerateTokenSuccess(CallbackListener<GenerateToken> callbackListener, GenerateToken token) {
        callbackListener.onSuccess(token);
    }

    private static void sendGenerateTokenAuthTokenNull(CallbackListener<GenerateToken> callbackListener) {
        sendError("ERROR_AUTH_TOKEN", "User auth token cannot be null", callbackListener);
    }

    private static void sendGenerateTokenSdkNotInitialized(CallbackListener<GenerateToken> callbackListener) {
        sendError("ERROR_BELDETRO_CALLS_SDK_INIT", "Please call the BeldeTroCalls.init() method preferably in the onCreate() method of the application class before calling any other methods related to BeldeTroCalls", callbackListener);
    }

    private static void sendGenerateTokenSessionIdNull(CallbackListener<GenerateToken> callbackListener) {
        sendError("ERROR_CALL_SESSION_ID", "Session id cannot be null", callbackListener);
    }

    private static void sendGenerateTokenJsonError(CallbackListener<GenerateToken> callbackListener) {
        sendError("ERROR_JSON_EXCEPTION", "Error while parsing JSON", callbackListener);
    }

    private static void sendGenerateTokenFailure(CallbackListener<GenerateToken> callbackListener, BeldeTroException e) {
        callbackListener.onError(e);
    }

    /**
     * Checks in order the context, the settings, the app id and the region, and reports only the
     * first problem. The instance is created only on the first fully valid call. A repeat valid
     * call keeps the original settings and instance but posts the same runnable as the first. For
     * example, init with settings A and then with settings B leaves A in place.
     */
    public static void init(Context context, CallAppSettings callAppSettings, CallbackListener<String> callbackListener) {
        if (context != null) {
            if (callAppSettings != null) {
                // The null check plus TextUtils.isEmpty rejects both null and empty app ids; the
                // region check below works the same way.
                if (callAppSettings.getAppId() != null && !TextUtils.isEmpty(callAppSettings.getAppId())) {
                    if (callAppSettings.getRegion() != null && !TextUtils.isEmpty(callAppSettings.getRegion())) {
                        // Prevents a second run of the constructor, which would call
                        // ApiConnection.init again and replace the stored context.
                        if (beldeTroCallsInstance == null) {
                            // Must come before the constructor call, which reads this field.
                            BeldeTroCalls.callAppSettings = callAppSettings;
                            beldeTroCallsInstance = new BeldeTroCalls(callAppSettings.getAppId(), context);
                        }
                        // Posted whether this call created the instance or found one already
                        // there.
                        postOnMainThread(new CallbackStatusRunnable(callbackListener, 0));
                    } else {
                        postOnMainThread(new CallbackCompleteRunnable(callbackListener, 0));
                    }
                } else {
                    postOnMainThread(new CallbackResultRunnable(callbackListener, 0));
                }
            } else {
                postOnMainThread(new CallbackFallbackRunnable(callbackListener, 0));
            }
        } else {
            postOnMainThread(new CallbackDispatchRunnable(callbackListener, 0));
        }
    }

    /**
     * The only init outcome that calls onSuccess, with a fixed message string as its result.
     */
    private static void sendInitSuccess(CallbackListener<String> callbackListener) {
        callbackListener.onSuccess("Init Successful");
    }

    private static void sendInitAppContextNull(CallbackListener<String> callbackListener) {
        sendError("ERROR_APP_CONTEXT_NULL", "App context cannot be null", callbackListener);
    }

    private static void sendInitSettingsNull(CallbackListener<String> callbackListener) {
        sendError("ERROR_CALL_SETTINGS_NULL", "Call settings cannot be null", callbackListener);
    }

    private static void sendInitAppIdMissing(CallbackListener<String> callbackListener) {
        // Shares ERROR_CALL_SETTINGS_NULL with the null-settings and missing-region cases, so a
        // listener that must tell them apart has to read the message.
        sendError("ERROR_CALL_SETTINGS_NULL", "App ID not specified. Please specify the app ID in the CallAppSettingBuilder class using the `setAppId()` method", callbackListener);
    }

    private static void sendInitRegionMissing(CallbackListener<String> callbackListener) {
        sendError("ERROR_CALL_SETTINGS_NULL", "Region not specified. Please specify the region in the CallAppSettingBuilder class using the `setRegion()` method", callbackListener);
    }

    /**
     * Checks in order the SDK init, the call token, the settings, the settings' activity and then
     * the layout. The first failure is posted and nothing is sent to the server. Only when all
     * pass is the token verified, with the outcome going to a CallSettingsResponseListener tagged
     * 0; joinPresentation builds the same listener type tagged 1.
     */
    public static void startSession(String callToken, CallSettings callSettings, RelativeLayout relativeLayout, CallbackListener<String> callbackListener) {
        if (beldeTroCallsInstance != null) {
            if (callToken != null && !callToken.isEmpty()) {
                if (callSettings != null) {
                    if (callSettings.getActivity() != null) {
                        if (relativeLayout != null) {
                            // Nothing is posted here: this method returns at once, and the
                            // listener hears back only once verification completes.
                            ApiConnection.getInstance().verifyToken(callToken, new CallSettingsResponseListener(callbackListener, callSettings, relativeLayout, 0));
                        } else {
                            postOnMainThread(new CallbackDispatchRunnable(callbackListener, 2));
                        }
                    } else {
                        postOnMainThread(new CallbackCancelRunnable(callbackListener, 0));
                    }
                } else {
                    postOnMainThread(new CallbackStatusRunnable(callbackListener, 1));
                }
            } else {
                postOnMainThread(new CallbackCompleteRunnable(callbackListener, 1));
            }
        } else {
            postOnMainThread(new CallbackResultRunnable(callbackListener, 1));
        }
    }

    /**
     * Mirrors startSession with PresentationSettings, using the same check order and the same
     * verifyToken call. Here, a verified token also needs presenter mode switched on in its
     * settings before a session starts.
     */
    public static void joinPresentation(String callToken, PresentationSettings presentationSettings, RelativeLayout relativeLayout, CallbackListener<String> callbackListener) {
        if (beldeTroCallsInstance != null) {
            if (callToken != null && !callToken.isEmpty()) {
                if (presentationSettings != null) {
                    if (presentationSettings.getActivity() != null) {
                        if (relativeLayout != null) {
                            // Tag 1 separates this presentation request from the tag 0 that
                            // startSession passes to the same listener type.
                            ApiConnection.getInstance().verifyToken(callToken, new CallSettingsResponseListener(callbackListener, presentationSettings, relativeLayout, 1));
                        } else {
                            postOnMainThread(new CallbackDispatchRunnable(callbackListener, 4));
                        }
                    } else {
                        postOnMainThread(new CallbackCancelRunnable(callbackListener, 1));
                    }
                } else {
                    postOnMainThread(new CallbackStatusRunnable(callbackListener, 3));
                }
            } else {
                postOnMainThread(new CallbackCompleteRunnable(callbackListener, 3));
            }
        } else {
            postOnMainThread(new CallbackResultRunnable(callbackListener, 4));
        }
    }

    /**
     * Acts on rnHelper, so it needs a session or presentation whose token has verified. The same
     * holds for every control method down to stopRecording, and for endSession.
     */
    public static void enterPIPMode() {
        rnHelper.enterPIPMode();
    }

    public static void exitPIPMode() {
        rnHelper.exitPIPMode();
    }

    /**
     * The mode string is passed through unchecked.
     */
    public static void setAudioMode(String audioMode) {
        rnHelper.setAudioMode(audioMode);
    }

    public static void switchCamera() {
        rnHelper.switchCameraSource();
    }

    public static void switchToVideoCall() {
        rnHelper.switchToVideoCall();
    }

    /**
     * true mutes and false unmutes, each through its own helper call.
     */
    public static void muteAudio(boolean mute) {
        if (mute)
            rnHelper.muteAudio();
        else
            rnHelper.unMuteAudio();

    }

    /**
     * true pauses video and false resumes it.
     */
    public static void pauseVideo(boolean pause) {
        if (pause)
            rnHelper.pauseVideo();
        else
            rnHelper.unPauseVideo();
    }

    public static void startRecording() {
        rnHelper.startRecording();
    }

    public static void stopRecording() {
        rnHelper.stopRecording();
    }

    private static void sendStartSessionParseError(CallbackListener<String> callbackListener) {
        sendError("ERROR_JSON_EXCEPTION", "Error while parsing JSON", callbackListener);
    }

    private static void sendStartSessionSdkNotInitialized(CallbackListener<String> callbackListener) {
        sendError("ERROR_BELDETRO_CALLS_SDK_INIT", "Please call the BeldeTroCalls.init() method preferably in the onCreate() method of the application class before calling any other methods related to BeldeTroCalls", callbackListener);
    }

    private static void sendStartSessionCallTokenNull(CallbackListener<String> callbackListener) {
        sendError("ERROR_CALL_TOKEN", "Call token cannot be null", callbackListener);
    }

    /**
     * Passes the received exception on unchanged, keeping its original code.
     */
    private static void sendStartSessionFailure(CallbackListener<String> callbackListener, BeldeTroException e) {
        callbackListener.onError(e);
    }

    private static void sendJoinPresentationError(CallbackListener<String> callbackListener, BeldeTroException e) {
        callbackListener.onError(e);
    }

    private static void sendStartSessionError(CallbackListener<String> callbackListener, BeldeTroException e) {
        callbackListener.onError(e);
    }

    private static void sendStartSessionJsonError(CallbackListener<String> callbackListener) {
        sendError("ERROR_JSON_EXCEPTION", "Error while parsing JSON", callbackListener);
    }

    private static void sendStartSessionActivityNull(CallbackListener<String> callbackListener) {
        sendError("ERROR_ACTIVITY_REF_NULL", "Activity passed reference cannot be null", callbackListener);
    }

    private static void sendStartSessionLayoutNull(CallbackListener<String> callbackListener) {
        sendError("ERROR_CALLING_VIEW_REF_NULL", "RelativeLayout calling view passed reference cannot be null", callbackListener);
    }

    private static void sendJoinPresentationParseError(CallbackListener<String> callbackListener) {
        sendError("ERROR_JSON_EXCEPTION", "Error while parsing JSON", callbackListener);
    }

    private static void sendJoinPresentationTokenNull(CallbackListener<String> callbackListener) {
        sendError("ERROR_CALL_TOKEN", "Call token cannot be null", callbackListener);
    }

    private static void sendJoinPresentationActivityNull(CallbackListener<String> callbackListener) {
        sendError("ERROR_ACTIVITY_REF_NULL", "Activity passed reference cannot be null", callbackListener);
    }

    private static void sendJoinPresentationLayoutNull(CallbackListener<String> callbackListener) {
        sendError("ERROR_CALLING_VIEW_REF_NULL", "RelativeLayout calling view passed reference cannot be null", callbackListener);
    }

    /**
     * Used when a verified token's settings report presenter mode off.
     */
    private static void sendPresenterModeDisabled(CallbackListener<String> callbackListener) {
        sendError("ERROR_PRESENTER_MODE", "Presenter mode is disabled. To use presenter mode, please enable it from the BeldeTro Apps Dashboard", callbackListener);
    }

    private static void sendJoinPresentationSdkNotInitialized(CallbackListener<String> callbackListener) {
        sendError("ERROR_BELDETRO_CALLS_SDK_INIT", "Please call the BeldeTroCalls.init() method preferably in the onCreate() method of the application class before calling any other methods related to BeldeTroCalls", callbackListener);
    }

    private static void sendJoinPresentationJsonError(CallbackListener<String> callbackListener) {
        sendError("ERROR_JSON_EXCEPTION", "Error while parsing JSON", callbackListener);
    }

    private static void sendJoinPresentationFailure(CallbackListener<String> callbackListener, BeldeTroException e) {
        callbackListener.onError(e);
    }

    /**
     * Handles the verify response for joinPresentation. A transport error is posted as a failure;
     * otherwise the JSON is parsed, and a null result is posted as its own case. Presenter mode
     * must be on before a new RNHelper is created and started. Any exception in these steps,
     * including one from rnHelper.init, becomes ERROR_UNHANDLED_EXCEPTION.
     */
    private static void onJoinPresentationTokenVerified(CallbackListener<String> callbackListener, PresentationSettings presentationSettings, RelativeLayout relativeLayout, String
        response, BeldeTroException e) {
        try {
            if (e != null) {
                postOnMainThread(() -> notifyJoinPresentationFailure(callbackListener, e));
            } else {
                VerifyToken verifyToken = VerifyToken.fromJson(response);
                if (verifyToken != null) {
                    if (verifyToken.getSettings().getPresenterModeStatus()) {
                        // Replaces any earlier helper, so the static control methods now target
                        // this presentation.
                        rnHelper = new RNHelper();
                        // The call-settings slot is null and the presentation slot is filled;
                        // onStartSessionTokenVerified fills them the other way round.
                        rnHelper.init(null, presentationSettings, verifyToken, relativeLayout, callbackListener);
                    } else {
                        // Token valid but presenter mode off: no helper is created, so rnHelper
                        // keeps whatever value it had before.
                        postOnMainThread(new CallbackFallbackRunnable(callbackListener, 1));
                    }
                } else {
                    // A response that parses to null is reported through a posted runnable, and no
                    // helper is created.
                    postOnMainThread(new CallbackResultRunnable(callbackListener, 3));
                }
            }
        } catch (Exception ex) {
            BeldeTroException exception = new BeldeTroException("ERROR_UNHANDLED_EXCEPTION", ex.getMessage());
            postOnMainThread(() -> notifyJoinPresentationError(callbackListener, exception));
        }
    }

    /**
     * Same flow as the presentation handler, minus the presenter mode check: any token response
     * that parses starts a call with a new RNHelper.
     */
    private static void onStartSessionTokenVerified(CallbackListener<String> callbackListener, CallSettings callSettings, RelativeLayout relativeLayout, String response,
            BeldeTroException e) {
        try {
            if (e != null) {
                postOnMainThread(() -> notifyStartSessionFailure(callbackListener, e));
            } else {
                VerifyToken verifyToken = VerifyToken.fromJson(response);
                if (verifyToken != null) {
                    // The new helper replaces any previous session's helper for all static
                    // controls.
                    rnHelper = new RNHelper();
                    rnHelper.init(callSettings, null, verifyToken, relativeLayout, callbackListener);
                } else {
                    postOnMainThread(new CallbackDispatchRunnable(callbackListener, 1));
                }
            }
        } catch (Exception ex) {
            BeldeTroException exception = new BeldeTroException("ERROR_UNHANDLED_EXCEPTION", ex.getMessage());
            // Parse and setup failures reach the listener as ERROR_UNHANDLED_EXCEPTION with the
            // original message, posted to the main thread.
            postOnMainThread(new ExceptionCallbackRunnable(callbackListener, exception, 0));
        }
    }

    /**
     * Ends the session held by rnHelper but leaves the field set, so control calls made afterwards
     * still reach that same helper.
     */
    public static void endSession() {
        rnHelper.endCallSession();
    }

    /**
     * Implementers must supply both methods. T is String for init, startSession and
     * joinPresentation, and GenerateToken for generateToken.
     */
    public abstract static class CallbackListener<T> {
        public abstract void onError(BeldeTroException e);

        public abstract void onSuccess(T result);
    }

    /**
     * Collects presentation options with fluent setters that return this. build hands the whole
     * builder to the PresentationSettings constructor.
     */
    public static class PresentationSettingsBuilder {
        /**
         * Defaults: default layout on, audio-only and every button flag off, presenter off, and
         * both start-muted flags off.
         */
        private boolean defaultLayout = true;
        private String defaultAudioMode;
        private Activity activity;
        private BeldeTroCallsEventsListener listener;
        private boolean isAudioOnly = false;
        private boolean endCallButtonDisable = false;
        private boolean showRecordingButton = false;
        private boolean switchCameraButtonDisable = false;
        private boolean muteAudioButtonDisable = false;
        private boolean pauseVideoButtonDisable = false;
        private boolean audioModeButtonDisable = false;
        /**
         * Not initialised, so it is false until setSingleMode is called.
         */
        private boolean isSingleMode;
        private boolean isPresenter = false;
        private boolean startAudioMuted = false;
        private boolean startVideoMuted = false;
        /**
         * Platform tag, "android" unless the private setPlatform changes it.
         */
        private String sdk = "android";

        /**
         * Plain string constants; this builder has no field or setter that takes them, unlike
         * setMode on CallSettingsBuilder.
         */
        final public static String MODE_SPOTLIGHT="SPOTLIGHT";
        final public static String MODE_SINGLE="SINGLE";
        final public static String MODE_DEFAULT="DEFAULT";
        private String sessionId, appId;
        private RTCUser rtcUser;
        private AnalyticsSettings analyticsSettings;
        private String region,domain;

        /**
         * The activity is stored as given; joinPresentation rejects settings whose getActivity
         * returns null.
         */
        public PresentationSettingsBuilder(Activity activity) {
            this.activity = activity;
        }

        public BeldeTroCallsEventsListener getEventListener() {
            return listener;
        }

        public boolean isDefaultLayout() {
            return defaultLayout;
        }

        public boolean isAudioOnly() {
            return isAudioOnly;
        }

        public boolean isEndCallButtonDisable() {
            return endCallButtonDisable;
        }

        public boolean isShowRecordingButton() {
            return showRecordingButton;
        }

        public boolean isSwitchCameraButtonDisable() {
            return switchCameraButtonDisable;
        }

        public boolean isMuteAudioButtonDisable() {
            return muteAudioButtonDisable;
        }

        public boolean isPauseVideoButtonDisable() {
            return pauseVideoButtonDisable;
        }

        public boolean isAudioModeButtonDisable() {
            return audioModeButtonDisable;
        }

        public boolean isSingleMode() {
            return isSingleMode;
        }

        public boolean isPresenter() {
            return isPresenter;
        }

        public Activity getActivity() {
            return activity;
        }

        public boolean isStartWithAudioMuted() {
            return startAudioMuted;
        }

        public boolean isStartWithVideoMuted() {
            return startVideoMuted;
        }

        public String getDefaultAudioMode() {
            return defaultAudioMode;
        }

        public PresentationSettingsBuilder setDefaultAudioMode(String audioMode) {
            defaultAudioMode = audioMode;
            return this;
        }

        public PresentationSettings build(){
            return new PresentationSettings(this);
        }


        public PresentationSettingsBuilder setIsPresenter(boolean presenter) {
            isPresenter = presenter;
            return this;
        }

        public PresentationSettingsBuilder setSingleMode(boolean singleMode) {
            isSingleMode = singleMode;
            return this;
        }

        public PresentationSettingsBuilder setEventListener(
            BeldeTroCallsEventsListener presentationEventsListener) {
            listener = presentationEventsListener;
            return this;
        }

        public PresentationSettingsBuilder setDefaultLayoutEnable(boolean b) {
            defaultLayout = b;
            return this;
        }

        public PresentationSettingsBuilder setIsAudioOnly(boolean b) {
            isAudioOnly = b;
            return this;
        }

        /**
         * Stores the argument as given into endCallButtonDisable, which isEndCallButtonDisable
         * returns. The switch camera, mute, pause video and audio mode setters below follow the
         * same pattern.
         */
        public PresentationSettingsBuilder showEndCallButton(boolean b) {
            endCallButtonDisable = b;
            return this;
        }

        public PresentationSettingsBuilder showRecordingButton(boolean b) {
            showRecordingButton = b;
            return this;
        }

        public PresentationSettingsBuilder showSwitchCameraButton(boolean b) {
            switchCameraButtonDisable = b;
            return this;
        }

        public PresentationSettingsBuilder showMuteAudioButton(boolean b) {
            muteAudioButtonDisable = b;
            return this;
        }

        public PresentationSettingsBuilder showPauseVideoButton(boolean b) {
            pauseVideoButtonDisable = b;
            return this;
        }

        public PresentationSettingsBuilder showAudioModeButton(boolean b) {
            this.audioModeButtonDisable = b;
            return this;
        }

        public PresentationSettingsBuilder startWithAudioMuted(boolean b) {
            startAudioMuted = b;
            return this;
        }

        public PresentationSettingsBuilder startWithVideoMuted(boolean b) {
            startVideoMuted = b;
            return this;
        }

        /**
         * The private setters and getters can be called only from code inside BeldeTroCalls. They
         * carry values that are not part of the public builder surface.
         */
        private PresentationSettingsBuilder setAnalyticsSettings(AnalyticsSettings analyticsSettings) {
            this.analyticsSettings = analyticsSettings;
            return this;
        }


        private PresentationSettingsBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        private PresentationSettingsBuilder setRegion(String region) {
            this.region = region;
            return this;
        }


        private PresentationSettingsBuilder setPlatform(String platform){
            this.sdk =platform;
            return this;
        }
        private PresentationSettingsBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }
        private PresentationSettingsBuilder setRTCUser(RTCUser rtcUser) {
            this.rtcUser = rtcUser;
            return this;
        }
        private PresentationSettingsBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        private AnalyticsSettings getAnalyticsSettings() {
            return analyticsSettings;
        }

        private String getAppId() {
            return appId;
        }

        private String getRegion() {
            return region;
        }
        private String getPlatform() {
            return this.sdk;
        }
        private String getSessionId() {
            return sessionId;
        }
        private RTCUser getRTCUser() {
            return rtcUser;
        }
        private String getDomain() {
            return this.domain;
        }
        /**
         * With source retention the annotation is dropped at compile time, and with no members it
         * carries no values.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Mode
        {

        }

    }

    /**
     * Call counterpart of PresentationSettingsBuilder, with added options for avatar, layout mode,
     * main video container, tile click and drag, switch-to-video and auto recording, and no
     * presenter flag.
     */
    public static class CallSettingsBuilder {
        private boolean defaultLayout = true;
        private String defaultAudioMode;
        private String avatarMode;
        private Activity activity;
        private BeldeTroCallsEventsListener listener;
        private MainVideoContainerSetting videoSettings;
        private boolean isAudioOnly = false;
        private boolean showSwitchToVideoCall = false;
        /**
         * Tile click and tile drag start enabled; every other boolean option starts disabled.
         */
        private boolean enableVideoTileClick = true;
        private boolean enableDraggableVideoTile = true;
        private boolean endCallButtonDisable = false;
        private boolean showRecordingButton = false;
        private boolean startRecordingOnCallStart = false;
        private boolean switchCameraButtonDisable = false;
        private boolean muteAudioButtonDisable = false;
        private boolean pauseVideoButtonDisable = false;
        private boolean audioModeButtonDisable = false;
        private boolean isSingleMode;
        private boolean startAudioMuted = false;
        private boolean startVideoMuted = false;
        private String sdk = "android";

        final public static String MODE_SPOTLIGHT="SPOTLIGHT";
        final public static String MODE_SINGLE="SINGLE";
        final public static String MODE_DEFAULT="DEFAULT";
        /**
         * Starts as MODE_DEFAULT until setMode is called.
         */
        private String mode = MODE_DEFAULT;
        private String sessionId, appId;
        private RTCUser rtcUser;
        private AnalyticsSettings analyticsSettings;
        private String region,domain;

        public CallSettingsBuilder(Activity activity) {
            this.activity = activity;
        }

        public BeldeTroCallsEventsListener getEventListener() {
            return listener;
        }

        public boolean isDefaultLayout() {
            return defaultLayout;
        }

        public boolean isAudioOnly() {
            return isAudioOnly;
        }

        public boolean isShowSwitchToVideoCall() {
            return showSwitchToVideoCall;
        }

        public boolean isEnableVideoTileClick() {
            return enableVideoTileClick;
        }

        public boolean isEnableDraggableVideoTile() {
            return enableDraggableVideoTile;
        }

        public boolean isEndCallButtonDisable() {
            return endCallButtonDisable;
        }

        public boolean isShowRecordingButton() {
            return showRecordingButton;
        }

        public boolean isStartRecordingOnCallStart() {
            return startRecordingOnCallStart;
        }

        public boolean isSwitchCameraButtonDisable() {
            return switchCameraButtonDisable;
        }

        public boolean isMuteAudioButtonDisable() {
            return muteAudioButtonDisable;
        }

        public boolean isPauseVideoButtonDisable() {
            return pauseVideoButtonDisable;
        }

        public boolean isAudioModeButtonDisable() {
            return audioModeButtonDisable;
        }

        public boolean isSingleMode() {
            return isSingleMode;
        }

        public Activity getActivity() {
            return activity;
        }

        public boolean isStartWithAudioMuted() {
            return startAudioMuted;
        }

        public boolean isStartWithVideoMuted() {
            return startVideoMuted;
        }

        public String getDefaultAudioMode() {
            return defaultAudioMode;
        }

        public String getAvatarMode() {
            return avatarMode;
        }

        public String getMode() {
            return mode;
        }

        /**
         * Returns null unless setMainVideoContainerSetting was called.
         */
        public MainVideoContainerSetting getMainVideoContainerSetting() {
            return videoSettings;
        }

        public CallSettings build(){
            return new CallSettings(this);
        }

        public CallSettingsBuilder setDefaultAudioMode(String audioMode) {
            defaultAudioMode = audioMode;
            return this;
        }

        public CallSettingsBuilder setAvatarMode(String avatarMode) {
            this.avatarMode = avatarMode;
            return this;
        }

        /**
         * Any string is accepted, not only the three MODE constants, and passing null replaces the
         * default.
         */
        public CallSettingsBuilder setMode(String mode) {
            this.mode = mode;
            return this;
        }

        public CallSettingsBuilder setMainVideoContainerSetting(MainVideoContainerSetting mainVideoContainerSetting) {
            videoSettings = mainVideoContainerSetting;
            return this;
        }

        public CallSettingsBuilder setSingleMode(boolean singleMode) {
            isSingleMode = singleMode;
            return this;
        }

        public CallSettingsBuilder setEventListener(
            BeldeTroCallsEventsListener callsEventsListener) {
            listener = callsEventsListener;
            return this;
        }

        public CallSettingsBuilder setDefaultLayoutEnable(boolean b) {
            defaultLayout = b;
            return this;
        }

        public CallSettingsBuilder setIsAudioOnly(boolean b) {
            isAudioOnly = b;
            return this;
        }

        public CallSettingsBuilder showSwitchToVideoCallButton(boolean b) {
            showSwitchToVideoCall = b;
            return this;
        }

        public CallSettingsBuilder enableVideoTileClick(boolean b) {
            enableVideoTileClick = b;
            return this;
        }

        public CallSettingsBuilder enableVideoTileDrag(boolean b) {
            enableDraggableVideoTile = b;
            return this;
        }

        public CallSettingsBuilder autoRecordOnCallStart(boolean b) {
            startRecordingOnCallStart = b;
            return this;
        }

        /**
         * Same pass-through as in the presentation builder: the value goes straight into
         * endCallButtonDisable.
         */
        public CallSettingsBuilder showEndCallButton(boolean b) {
            endCallButtonDisable = b;
            return this;
        }

        public CallSettingsBuilder showRecordingButton(boolean b) {
            showRecordingButton = b;
            return this;
        }

        public CallSettingsBuilder showSwitchCameraButton(boolean b) {
            switchCameraButtonDisable = b;
            return this;
        }

        public CallSettingsBuilder showMuteAudioButton(boolean b) {
            muteAudioButtonDisable = b;
            return this;
        }

        public CallSettingsBuilder showPauseVideoButton(boolean b) {
            pauseVideoButtonDisable = b;
            return this;
        }

        public CallSettingsBuilder showAudioModeButton(boolean b) {
            this.audioModeButtonDisable = b;
            return this;
        }

        public CallSettingsBuilder startWithAudioMuted(boolean b) {
            startAudioMuted = b;
            return this;
        }

        public CallSettingsBuilder startWithVideoMuted(boolean b) {
            startVideoMuted = b;
            return this;
        }

        /**
         * Private like the other setters in this group. Only code inside BeldeTroCalls can supply
         * these values.
         */
        private CallSettingsBuilder setAnalyticsSettings(AnalyticsSettings analyticsSettings) {
            this.analyticsSettings = analyticsSettings;
            return this;
        }

        private CallSettingsBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        private CallSettingsBuilder setRegion(String region) {
            this.region = region;
            return this;
        }

        private CallSettingsBuilder setPlatform(String platform){
            this.sdk =platform;
            return this;
        }
        private CallSettingsBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }
        private CallSettingsBuilder setRTCUser(RTCUser rtcUser) {
            this.rtcUser = rtcUser;
            return this;
        }
        private CallSettingsBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        private AnalyticsSettings getAnalyticsSettings() {
            return analyticsSettings;
        }

        private String getAppId() {
            return appId;
        }

        private String getRegion() {
            return region;
        }
        private String getPlatform() {
            return this.sdk;
        }
        private String getSessionId() {
            return sessionId;
        }
        private RTCUser getRTCUser() {
            return rtcUser;
        }
        private String getDomain() {
            return this.domain;
        }
        /**
         * Dropped at compile time like the presentation builder's Mode, and it declares no
         * members.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Mode
        {

        }

    }

    // Entry points invoked by the posted callback runnables and the token verification listener.
    public static void notifyStartSessionParseError(CallbackListener<String> callback) {
        // Each notify method is a public pass-through to a private send helper and calls the
        // listener on whatever thread invokes it. The ones used in this file run inside lambdas
        // posted through postOnMainThread.
        sendStartSessionParseError(callback);
    }

    public static void handleStartSessionVerifyResult(CallbackListener<String> callback, CallSettings callSettings, RelativeLayout
            relativeLayout, String response, BeldeTroException e) {
        // Forwards to the private verify handler unchanged. That handler posts its own outcomes,
        // so this can be called from a background thread.
        onStartSessionTokenVerified(callback, callSettings, relativeLayout, response, e);
    }

    public static void handleJoinPresentationVerifyResult(CallbackListener<String> callback, PresentationSettings presentationSettings, RelativeLayout
        relativeLayout, String response, BeldeTroException e) {
        // Forwards to the presentation verify handler, which does the presenter mode check and its
        // own posting.
        onJoinPresentationTokenVerified(callback, presentationSettings, relativeLayout, response, e);
    }

    public static void notifyStartSessionTokenNull(CallbackListener<String> callback) {
        sendStartSessionCallTokenNull(callback);
    }

    public static void notifyInitAppContextNull(CallbackListener<String> callback) {
        sendInitAppContextNull(callback);
    }

    public static void notifyInitAppIdMissing(CallbackListener<String> callback) {
        sendInitAppIdMissing(callback);
    }

    /**
     * Reports the fixed init success message through onSuccess.
     */
    public static void notifyInitSuccess(CallbackListener<String> callback) {
        sendInitSuccess(callback);
    }

    public static void notifyJoinPresentationError(CallbackListener<String> callback, BeldeTroException e) {
        sendJoinPresentationError(callback, e);
    }

    public static void notifyGenerateTokenAuthTokenNull(CallbackListener<GenerateToken> callback) {
        sendGenerateTokenAuthTokenNull(callback);
    }

    public static void notifyInitRegionMissing(CallbackListener<String> callback) {
        sendInitRegionMissing(callback);
    }

    public static void notifyGenerateTokenSessionIdNull(CallbackListener<GenerateToken> callback) {
        sendGenerateTokenSessionIdNull(callback);
    }

    public static void notifyGenerateTokenError(CallbackListener<GenerateToken> callback, BeldeTroException e) {
        sendGenerateTokenError(callback, e);
    }

    public static void notifyStartSessionFailure(CallbackListener<String> callback, BeldeTroException e) {
        sendStartSessionFailure(callback, e);
    }

    public static void notifyStartSessionError(CallbackListener<String> callback, BeldeTroException e) {
        sendStartSessionError(callback, e);
    }

    public static void notifyGenerateTokenJsonError(CallbackListener<GenerateToken> callback) {
        sendGenerateTokenJsonError(callback);
    }

    public static void notifyStartSessionLayoutNull(CallbackListener<String> callback) {
        sendStartSessionLayoutNull(callback);
    }

    public static void notifyJoinPresentationParseError(CallbackListener<String> callback) {
        sendJoinPresentationParseError(callback);
    }

    /**
     * Reports ERROR_PRESENTER_MODE. It is the only send helper whose trigger comes from server
     * settings rather than from argument checks.
     */
    public static void notifyPresenterModeDisabled(CallbackListener<String> callback) {
        sendPresenterModeDisabled(callback);
    }

    public static void notifyGenerateTokenSdkNotInitialized(CallbackListener<GenerateToken> callback) {
        sendGenerateTokenSdkNotInitialized(callback);
    }

    /**
     * Passes the transport exception from generateToken on unchanged; generateToken posts it
     * inside a lambda.
     */
    public static void notifyGenerateTokenFailure(CallbackListener<GenerateToken> callback, BeldeTroException e) {
        sendGenerateTokenFailure(callback, e);
    }

    public static void notifyStartSessionActivityNull(CallbackListener<String> callback) {
        sendStartSessionActivityNull(callback);
    }

    public static void notifyJoinPresentationActivityNull(CallbackListener<String> callback) {
        sendJoinPresentationActivityNull(callback);
    }

    public static void notifyStartSessionSdkNotInitialized(CallbackListener<String> callback) {
        sendStartSessionSdkNotInitialized(callback);
    }

    /**
     * Hands the parsed GenerateToken to onSuccess; generateToken posts it once the parse returns
     * non-null.
     */
    public static void notifyGenerateTokenSuccess(CallbackListener<GenerateToken> callback, GenerateToken token) {
        sendGenerateTokenSuccess(callback, token);
    }

    public static void notifyStartSessionJsonError(CallbackListener<String> callback) {
        sendStartSessionJsonError(callback);
    }

    public static void notifyInitSettingsNull(CallbackListener<String> callback) {
        sendInitSettingsNull(callback);
    }

    public static void notifyJoinPresentationSdkNotInitialized(CallbackListener<String> callback) {
        sendJoinPresentationSdkNotInitialized(callback);
    }

    public static void notifyJoinPresentationLayoutNull(CallbackListener<String> callback) {
        sendJoinPresentationLayoutNull(callback);
    }

    public static void notifyJoinPresentationJsonError(CallbackListener<String> callback) {
        sendJoinPresentationJsonError(callback);
    }

    /**
     * Passes the verify error on unchanged; the presentation handler posts it inside a lambda.
     */
    public static void notifyJoinPresentationFailure(CallbackListener<String> callback, BeldeTroException e) {
        sendJoinPresentationFailure(callback, e);
    }

    public static void notifyJoinPresentationTokenNull(CallbackListener<String> callback) {
        sendJoinPresentationTokenNull(callback);
    }
}
