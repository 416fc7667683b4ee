/*
 * Starts a verified call session so the React call view exists. It then calls the native module
 * that the call UI's JavaScript uses, as if the UI had raised joined, muted, left, end-pressed and
 * ended events. Two `Recorder` listeners append to one list: one set on the session's
 * `CallSettings`, and one registered globally under the key "chat". The expected list holds all
 * five session events before all five global ones, each group in call order. The init callback
 * adds nothing, since it records errors only.
 */
package com.beldetro.pro.rtc.helpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.beldetro.pro.rtc.core.BeldeTroCalls;
import com.beldetro.pro.rtc.core.BeldeTroCallsRTCModule;
import com.beldetro.pro.rtc.core.CallAppSettings;
import com.beldetro.pro.rtc.core.CallSettings;
import com.beldetro.pro.rtc.core.CallSettingsResponseListener;
import com.beldetro.pro.rtc.exceptions.BeldeTroException;
import com.beldetro.pro.rtc.listeners.BeldeTroCallsEventsListener;
import com.beldetro.pro.rtc.model.AudioMode;
import com.beldetro.pro.rtc.model.CallSwitchRequestInfo;
import com.beldetro.pro.rtc.model.RTCMutedUser;
import com.beldetro.pro.rtc.model.RTCRecordingInfo;
import com.beldetro.pro.rtc.model.RTCUser;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 134: the call UI's events (joined, left, muted, ended, end pressed) reach the session's and the app's listeners. */
@RunWith(RobolectricTestRunner.class)
public class RNHelperTest {

    /**
     * Records each callback as its name plus the event into a shared list, so the order across
     * listeners is visible. Callbacks the test never triggers would also appear if they fired.
     */
    static class Recorder implements BeldeTroCallsEventsListener {
        final String name;
        final List<String> events;
        Recorder(String name, List<String> events) { this.name = name; this.events = events; }
        public void onCallEnded() { events.add(name + " ended"); }
        public void onCallEndButtonPressed() { events.add(name + " end pressed"); }
        public void onUserJoined(RTCUser user) { events.add(name + " joined " + user.getUid()); }
        public void onUserLeft(RTCUser user) { events.add(name + " left " + user.getUid()); }
        public void onUserListChanged(List<RTCUser> users) { events.add(name + " list " + users.size()); }
        public void onAudioModeChanged(List<AudioMode> modes) { events.add(name + " audio modes"); }
        public void onCallSwitchedToVideo(CallSwitchRequestInfo info) { events.add(name + " video"); }
        /**
         * Reads both nested users, so a muted event missing either map would throw here.
         */
        public void onUserMuted(RTCMutedUser mutedUser) { events.add(name + " muted " + mutedUser.getMuted().getUid() + " by " + mutedUser.getMutedBy().getUid()); }
        public void onRecordingToggled(RTCRecordingInfo info) { events.add(name + " recording"); }
    }

    /**
     * The same shape as the session test's reply, but without the settings object.
     */
    static final String VERIFIED = "{\"callToken\":\"ct-1\",\"payload\":{\"data\":{\"sessionId\":\"s-9\",\"appId\":\"app\","
            + "\"region\":\"in\",\"user\":{\"uid\":\"ann\",\"name\":\"Ann\"}}}}";

    /**
     * Builds a React map with the uid and an upper-cased name, the user shape passed to the
     * module's events.
     */
    private static JavaOnlyMap user(String uid) {
        JavaOnlyMap map = new JavaOnlyMap();
        map.putString("uid", uid);
        map.putString("name", uid.toUpperCase());
        return map;
    }

    @Test
    public void callEventsFromTheCallUiReachTheSessionAndGlobalListeners() {
        List<String> events = new ArrayList<>();
        // A device gives every app its native library folder; SoLoader reads it.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layout = new RelativeLayout(activity);
        // Records only errors, so a failing init or verify would show up as an unexpected entry.
        BeldeTroCalls.CallbackListener<String> ignore = new BeldeTroCalls.CallbackListener<String>() {
            public void onError(BeldeTroException e) { events.add(e.getCode()); }
            public void onSuccess(String result) { }
        };
        BeldeTroCalls.init(RuntimeEnvironment.getApplication(), new CallAppSettings("app", "in"), ignore);
        // The session's own listener, labelled "call".
        CallSettings settings = new BeldeTroCalls.CallSettingsBuilder(activity).setEventListener(new Recorder("call", events)).build();
        // Registered under the key "chat", the same key removed once the events have been
        // delivered.
        BeldeTroCalls.addCallsEventListeners("chat", new Recorder("chat", events));
        // Feeding the verify reply directly starts the call view with no network request; the idle
        // that follows finishes posted work.
        new CallSettingsResponseListener(ignore, settings, layout, 0).onResponse(VERIFIED, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The module the call UI's JavaScript calls, as the session's React context holds it.
        BeldeTroCallsRTCModule module = (BeldeTroCallsRTCModule) ((ReactRootView) layout.getChildAt(0))
                .getReactInstanceManager().getCurrentReactContext().getNativeModule("BeldeTroCallsRTCModule");
        // Calls the module's methods directly, as the JavaScript bridge would.
        module.onUserJoined(user("bob"));
        JavaOnlyMap muted = new JavaOnlyMap();
        muted.putMap("muted", user("bob"));
        muted.putMap("mutedBy", user("ann"));
        // The muted event nests two user maps, under "muted" and "mutedBy".
        module.onUserMuted(muted);
        module.onUserLeft(user("bob"));
        module.onCallEndButtonPressed();
        module.onCallEnded();
        // Drained before the global listener is removed, so deliveries posted to the main looper
        // still reach it.
        shadowOf(Looper.getMainLooper()).idle();
        // The global listeners are held by the static SDK, so removal keeps this recorder from
        // outliving the test.
        BeldeTroCalls.removeCallsEventListeners("chat");

        // The groups are not interleaved: every session event is recorded before the first global
        // one, which fixes that dispatch order.
        assertEquals(List.of("call joined bob", "call muted bob by ann", "call left bob", "call end pressed", "call ended",
                "chat joined bob", "chat muted bob by ann", "chat left bob", "chat end pressed", "chat ended"), events);
    }
}
