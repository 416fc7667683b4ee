/*
 * Checks init's validation order, one bad input at a time. Init is expected to report a code and
 * message for a null context, null settings, an empty app ID and an empty region, and to report
 * "Init Successful" once all are present. The `init()` helper clears the shared results and calls
 * init. It then requires that nothing arrives before the main looper is idled and that exactly one
 * result arrives after, so each case yields a single outcome.
 */
package com.beldetro.pro.rtc.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.beldetro.pro.rtc.exceptions.BeldeTroException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeldeTroCallsTest {

    private final List<String> results = new ArrayList<>();

    private final BeldeTroCalls.CallbackListener<String> listener = new BeldeTroCalls.CallbackListener<String>() {
        @Override
        public void onError(BeldeTroException e) {
            // Joins the code and the message so each assertion checks both.
            results.add(e.getCode() + ": " + e.getMessage());
        }

        @Override
        public void onSuccess(String result) {
            results.add(result);
        }
    };

    private String init(Context context, CallAppSettings settings) {
        results.clear();
        BeldeTroCalls.init(context, settings, listener);
        // Fails if init reports synchronously instead of posting to the main looper.
        assertEquals("results arrive on the main thread", 0, results.size());
        shadowOf(Looper.getMainLooper()).idle();
        // A second report from one init call would fail here.
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void initReportsTheFirstMissingSettingThenSucceeds() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("ERROR_APP_CONTEXT_NULL: App context cannot be null",
                init(null, new CallAppSettings("app", "in")));
        assertEquals("ERROR_CALL_SETTINGS_NULL: Call settings cannot be null", init(context, null));
        // `startsWith` because the message continues past this prefix. An empty app ID shares the
        // code used for null settings.
        assertEquals(true, init(context, new CallAppSettings("", "in")).startsWith("ERROR_CALL_SETTINGS_NULL: App ID not specified"));
        assertEquals(true, init(context, new CallAppSettings("app", "")).startsWith("ERROR_CALL_SETTINGS_NULL: Region not specified"));
        // The same settings as the first case; only the non-null context differs.
        assertEquals("Init Successful", init(context, new CallAppSettings("app", "in")));
    }
}
