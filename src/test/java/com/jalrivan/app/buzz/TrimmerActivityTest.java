/*
 * Two Robolectric tests of the video trim screen. The first starts it with MAX_TIME 15 and reports
 * a 60 s video as ready. It checks that the end field is capped at 15 and that a 40 s trim is
 * refused with a toast. It then calls onTrimFinished directly to check code 22 with the Uri. The
 * second registers a fake video track for the path, saves a 10 s trim and waits for the screen to
 * return the path of a file that exists.
 */
package com.jalrivan.app.buzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** Job 46: trim a video: the range is capped at MAX_TIME, a longer trim is refused, a finished trim returns code 22. */
@RunWith(RobolectricTestRunner.class)
public class TrimmerActivityTest {
    @Test
    public void trimIsCappedAndFinishedTrimReturns22() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TrimmerActivity.class);
        intent.putExtra("EXTRA_VIDEO_PATH", "/sdcard/clip.mp4");
        intent.putExtra("MAX_TIME", 15); // as DetailsRTActivity starts it
        TrimmerActivity activity = Robolectric.buildActivity(TrimmerActivity.class, intent).setup().get();
        // timeLineView is the trim view whose fields the test drives directly.
        K4videoTrimCustom trim = activity.timeLineView;
        ShadowVideoView video = shadowOf(trim.videoView);
        assertEquals("/sdcard/clip.mp4", video.getVideoURIString());
        video.setDuration(60_000);
        // The duration is set before the prepared callback fires, so the screen sees a 60 s clip;
        // the end field must still read 15, the cap, rather than 60.
        video.getOnPreparedListener().onPrepared(null); // the player reports the 60 s video ready
        assertEquals("15", trim.endInputSecond.getText().toString());

        trim.endInputFirst.setText("0");
        trim.endInputSecond.setText("40");
        // An end time of 0 min 40 s, committed with the Done action, exceeds the 15 s cap.
        trim.endInputSecond.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        trim.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The video can be at most 15 seconds long", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the screen open.
        assertTrue(!activity.isFinishing());

        Uri trimmed = Uri.parse("file:///cache/trimmed1.mp4");
        // Called directly with a file Uri, without running a real trim.
        activity.onTrimFinished(trimmed); // the trim view's listener call once the file is written
        assertEquals(22, shadowOf(activity).getResultCode());
        assertEquals(trimmed, shadowOf(activity).getResultIntent().getParcelableExtra("REQUEST_RESULT"));
        assertTrue(activity.isFinishing());
    }

    /** Job 46: a trim within the limit is written to a new file, whose path comes back with code 22. */
    @Test
    public void savedTrimReturnsTheFilesPath() throws Exception {
        // The extractor gets a 320×240 video/avc track with 64 bytes of sample data for the path,
        // so the trim has something to read.
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource("/sdcard/clip.mp4"),
                android.media.MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[64]);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TrimmerActivity.class);
        intent.putExtra("EXTRA_VIDEO_PATH", "/sdcard/clip.mp4");
        // No MAX_TIME extra is passed here.
        TrimmerActivity activity = Robolectric.buildActivity(TrimmerActivity.class, intent).setup().get();
        K4videoTrimCustom trim = activity.timeLineView;
        shadowOf(trim.videoView).setDuration(10_000);
        shadowOf(trim.videoView).getOnPreparedListener().onPrepared(null);

        trim.saveButton.performClick();
        // Polls up to 250 × 20 ms = 5 s. The sleeps let work off the main thread progress between
        // idles.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(22, shadowOf(activity).getResultCode());
        Uri trimmed = shadowOf(activity).getResultIntent().getParcelableExtra("REQUEST_RESULT");
        // A null scheme means the Uri is a bare path, so its string can be opened as a File.
        assertEquals(null, trimmed.getScheme());
        assertTrue(new java.io.File(trimmed.toString()).isFile());
    }
}
