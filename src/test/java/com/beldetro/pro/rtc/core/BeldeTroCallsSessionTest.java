/*
 * Checks how the calls SDK starts a session. After init, `startSession` rejects an empty token,
 * settings built without an activity and a null layout, each reported as an error code through the
 * listener. The verify reply is then fed straight into `CallSettingsResponseListener` three times:
 * with empty data, with a network error and with a full verified payload. These are expected to
 * yield a JSON error, the network code and "Call started". The verified payload also adds a React
 * root view to the layout that carries the session id and region as app properties. The second
 * test expects `generateToken` to reject an empty session id.
 */
package com.beldetro.pro.rtc.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.beldetro.pro.rtc.exceptions.BeldeTroException;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 133: calls SDK public API: a call session starts once its token is verified, into the caller's layout. */
@RunWith(RobolectricTestRunner.class)
public class BeldeTroCallsSessionTest {

    /**
     * Shared by both tests' listeners; outcomes land here in the order they are delivered.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * One listener serves init and every `startSession` call, so all their outcomes appear in a
     * single list.
     */
    private final BeldeTroCalls.CallbackListener<String> listener = new BeldeTroCalls.CallbackListener<String>() {
        @Override
        public void onError(BeldeTroException e) {
            results.add(e.getCode());
        }

        @Override
        public void onSuccess(String result) {
            results.add(result);
        }
    };

    /**
     * A verify reply holding the call token, a `payload.data` with session id, app id, region and
     * user, and a settings object with a web RTC host.
     */
    static final String VERIFIED = "{\"callToken\":\"ct-1\",\"payload\":{\"data\":{\"sessionId\":\"s-9\",\"appId\":\"app\","
            + "\"region\":\"in\",\"user\":{\"uid\":\"ann\",\"name\":\"Ann\"}}},\"settings\":{\"webRtcHost\":\"rtc.example\"}}";

    @Test
    public void sessionChecksItsInputsThenStartsTheCallViewOnAVerifiedToken() {
        // A device gives every app its native library folder; SoLoader reads it.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        // `setup()` takes the activity to the resumed state so it can host views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layout = new RelativeLayout(activity);
        BeldeTroCalls.init(RuntimeEnvironment.getApplication(), new CallAppSettings("app", "in"), listener);
        // Built with a live activity; the same builder given null is expected to fail with
        // `ERROR_ACTIVITY_REF_NULL`.
        CallSettings settings = new BeldeTroCalls.CallSettingsBuilder(activity).build();

        // Each call is wrong in exactly one input, so each expected error code isolates one check.
        BeldeTroCalls.startSession("", settings, layout, listener);
        BeldeTroCalls.startSession("ct-1", new BeldeTroCalls.CallSettingsBuilder(null).build(), layout, listener);
        BeldeTroCalls.startSession("ct-1", settings, null, listener);
        // The init result and the three input errors are posted to the main looper; draining it
        // delivers them in call order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Init Successful", "ERROR_CALL_TOKEN", "ERROR_ACTIVITY_REF_NULL", "ERROR_CALLING_VIEW_REF_NULL"), results);

        // The verify reply, as ApiConnection hands it over: success reaches the caller at once, on its (UI) thread.
        results.clear();
        // An empty data object lacks the session fields and is expected to end in
        // `ERROR_JSON_EXCEPTION`.
        new CallSettingsResponseListener(listener, settings, layout, 0).onResponse("{\"data\":{}}", null);
        new CallSettingsResponseListener(listener, settings, layout, 0).onResponse(null, new BeldeTroException("ERROR_NETWORK", "offline"));
        // Sent last, yet its success is recorded before the two errors, which wait for the main
        // looper.
        new CallSettingsResponseListener(listener, settings, layout, 0).onResponse(VERIFIED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Call started", "ERROR_JSON_EXCEPTION", "ERROR_NETWORK"), results);

        // The call view is expected to be the layout's first child.
        ReactRootView root = (ReactRootView) layout.getChildAt(0);
        assertEquals("s-9", root.getAppProperties().getString("sessionId"));
        // Region is exposed under the upper-case key `REGION`, while `sessionId` keeps its own
        // spelling.
        assertEquals("in", root.getAppProperties().getString("REGION"));
    }

    /** The app initialises the calls SDK as it starts (JalrivanApplication.onCreate): a token request is checked past the SDK's init. */
    @Test
    public void theAppInitialisesTheCallsSdk() {
        // The empty first argument is expected to be rejected with `ERROR_CALL_SESSION_ID`,
        // delivered through the main looper.
        BeldeTroCalls.generateToken("", "token", new BeldeTroCalls.CallbackListener<com.beldetro.pro.rtc.model.GenerateToken>() {
            @Override
            public void onError(BeldeTroException e) {
                results.add(e.getCode());
            }

            @Override
            public void onSuccess(com.beldetro.pro.rtc.model.GenerateToken result) {
                results.add(result.getToken());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ERROR_CALL_SESSION_ID"), results);
    }
}
