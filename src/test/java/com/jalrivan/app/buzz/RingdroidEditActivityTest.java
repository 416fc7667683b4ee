/*
 * Two Robolectric tests of the audio editor. The first writes a 3 KB file with an unknown
 * extension, checks the size and marker labels, and waits for the load thread. It then checks that
 * a failure alert names the extension and that pressing OK finishes the screen. The second lets an
 * empty file's load end, then gives the waveform a hand-built SoundFile and drags the start marker
 * to check that the range never grows past 150 seconds.
 */
package com.jalrivan.app.buzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jalrivan.app.R;
import com.jalrivan.app.buzz.audio.soundfile.SoundFile;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Job 47: audio editor: the clip's size and the range's Mark start / Mark end are shown; a file it cannot decode ends in a failure alert whose OK cancels. */
@RunWith(RobolectricTestRunner.class)
public class RingdroidEditActivityTest {
    @Test
    public void unsupportedClipIsRefusedWithFailureAlert() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.xyz");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // 3 × 1024 = 3072 bytes, which the size label must show as "3 KB".
            out.write(new byte[3 * 1024]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingdroidEditActivity.class);
        intent.putExtra("file", "file://" + clip.getPath());
        RingdroidEditActivity activity = Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get();
        assertEquals("3 KB", activity.sizeView.getText().toString());
        assertEquals("Mark start", ((TextView) activity.findViewById(R.id.mark_start)).getText().toString());
        assertEquals("Mark end", ((TextView) activity.findViewById(R.id.mark_end)).getText().toString());

        // Decoding runs on loadThread. Joining for up to 5 s and then idling the looper lets the
        // alert it posts appear.
        activity.loadThread.join(5000); // what onDestroy joins
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The extension is the last word of the message; the message is also passed as the
        // assertion text so it prints on failure.
        assertTrue(message, message.endsWith(" xyz"));
        // The result is still cancelled before OK is pressed.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** Job 47: the range stays at most 150 seconds when the start marker is dragged left: the end follows it. */
    @Test
    public void draggingTheStartKeepsTheRangeAtMost150Seconds() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.xyz");
        // An empty file, used only to get the activity through setup and loading.
        new FileOutputStream(clip).close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingdroidEditActivity.class);
        intent.putExtra("file", "file://" + clip.getPath());
        RingdroidEditActivity activity = Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get();
        activity.loadThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        // A clip of 1000 frames at 2048 Hz: one pixel a second at the first zoom level, 500 seconds.
        SoundFile sound = new SoundFile();
        sound.sampleRate = 2048;
        sound.numFrames = 1000;
        sound.frameGains = new int[1000];
        activity.waveform.setSoundFile(sound);
        // totalWidth is taken from the waveform's length at its current zoom level, so dragging is
        // bounded by the new clip.
        activity.totalWidth = activity.waveform.lenByZoomLevel[activity.waveform.zoomLevel];
        // A 140 px range, which is 140 seconds at one pixel a second.
        activity.startPos = 200;
        activity.endPos = 340;

        // Down at x = 300, then a move to 280 drags the start 20 px left, from 200 to 180. Keeping
        // the end at 340 would make a 160 s range, so the end is pulled to 180 + 150 = 330.
        activity.startMarker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 0, 0));
        activity.startMarker.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 280, 0, 0));
        assertEquals(180, activity.startPos);
        assertEquals(330, activity.endPos);
    }
}
