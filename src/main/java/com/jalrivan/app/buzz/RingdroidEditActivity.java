/*
 * Loads an audio file named by the launching intent and lets the user choose a selection of it,
 * held as two waveform pixel positions, startPos and endPos. The file is read on
 * LoadSoundFileThread while a progress dialog is shown. A 100 ms updateTask on the shared Handler
 * copies those positions into the minute/second text fields and shows the selection length.
 * updateDisplay pushes the scroll offset, selection and marker positions into the waveform and
 * marker views. Playback runs through AudioPlayer between millisecond bounds derived from the
 * pixel positions, and the continue button passes saving to a message handler. Most state is kept
 * in public fields that helper classes reach through the activity.
 */
package com.jalrivan.app.buzz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalrivan.app.R;
import com.jalrivan.app.buzz.audio.MarkerView;
import com.jalrivan.app.buzz.audio.WaveformView;
import com.jalrivan.app.buzz.audio.soundfile.SoundFile;
import log.Logger;
import playback.AudioFileInfo;
import playback.AudioPlayer;
import timeutil.TimeFormatter;

import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Editor activity: loads an audio file, shows its waveform with start and end markers
 * and lets the user pick and play a selection.
 */
public class RingdroidEditActivity extends Activity implements MarkerView.MarkerListener, WaveformView.WaveformListener {
    public static final int ZERO_OFFSET = 0;
    /**
     * Monotonic start time in milliseconds (nanoTime divided by one million), taken just before
     * the loading dialog and thread start.
     */
    public long startMillis;
    public boolean isCentering;
    public boolean finished;
    public String filename;
    public String title;
    public String artist;
    public int fileType;
    /**
     * Size of the source file in bytes; it is read from disk only while it is still zero.
     */
    public long fileSize;
    public SoundFile soundFile;
    /**
     * Set to true before the load thread starts and cleared in onDestroy before the worker threads
     * are joined.
     */
    public boolean isRunning;
    public LoadSoundFileThread loadThread;
    public boolean isPlaying;
    public AudioPlayer player;
    public SaveAudioThread saveThread;
    public ProgressDialog loadingDialog;
    /**
     * Last startPos written into the start text fields by updateTask; initViews resets it to -1 so
     * the next tick rewrites the fields.
     */
    public int lastStartPos;
    /**
     * Last endPos written into the end text fields by updateTask; like lastStartPos, -1 forces a
     * rewrite.
     */
    public int lastEndPos;
    /**
     * Selection start in waveform pixels at the current zoom level; the waveform's conversion
     * methods turn it into seconds or milliseconds.
     */
    public int startPos;
    /**
     * Selection end in waveform pixels, on the same scale as startPos.
     */
    public int endPos;
    /**
     * Width of the visible waveform area; half of it is subtracted when centring a position.
     */
    public int visibleWidth;
    /**
     * Full waveform width in pixels at the current zoom, taken from lenByZoomLevel; it stays 0
     * until a sound file is attached to the view.
     */
    public int totalWidth;
    /**
     * Pixel offset of the waveform's left edge; updateDisplay moves it toward targetOffset or
     * along a fling.
     */
    public int scrollOffset;
    /**
     * Offset that scrollOffset eases toward, clamped by setTargetOffset.
     */
    public int targetOffset;
    /**
     * Fling speed that updateDisplay turns into a step and decays by 80 per call.
     */
    public int scrollVelocity;
    public float touchStart;
    public int touchInitialOffset;
    public int touchInitialStartPos;
    public int touchInitialEndPos;
    public long touchStartMillis;
    /**
     * When true, setTargetOffset ignores requests and updateDisplay skips all scrolling.
     */
    public boolean scrollLocked;
    /**
     * Tracks whether the start marker is shown, so that updateDisplay hides it or schedules a
     * fade-in only when the state changes.
     */
    public boolean startMarkerVisible;
    public boolean endMarkerVisible;

    public WaveformView waveform;
    public TextView infoView;
    public ImageView playIcon;
    public TextView selectionTimeView;
    public TextView durationView;
    public TextView sizeView;
    public TextView startMinuteView;
    public TextView startSecondView;
    public TextView endMinuteView;
    public TextView endSecondView;
    /**
     * Copied into infoView on every initViews, so the text survives a rebuilt layout.
     */
    public String infoText = "";
    public String outputPath;
    /**
     * Playback start in milliseconds; rewind never seeks before it.
     */
    public int playStartPos;
    /**
     * Playback end in milliseconds; updateDisplay stops playback once the player reaches it, and
     * fast-forward clamps to it.
     */
    public int playEndPos;
    public float density;
    public MarkerView startMarker;
    public MarkerView endMarker;
    /**
     * Created on the UI thread in onCreate; it runs updateTask and every delayed runnable on that
     * thread.
     */
    public Handler handler;
    public File file;

    public RingdroidEditActivity() {
        new Random();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.v("Ringdroid", "EditActivity OnCreate");
        super.onCreate(savedInstanceState);

        // Playback is refused while player is null, because startPlayback returns early.
        player = null;
        isPlaying = false;

        loadingDialog = null;
        loadThread = null;
        saveThread = null;

        Intent intent = getIntent();

        intent.getBooleanExtra("was_get_content_intent", false);

        String path = (intent.getStringExtra("file"));
        path = path.replaceFirst("file://", "");
        path = path.replaceAll("%20", " ");
        filename = path;

        soundFile = null;
        isCentering = false;

        handler = new Handler();

        // Views must exist before updateTask first runs, because it reads and writes the text
        // fields.
        initViews();

        // Starts the 100 ms refresh loop; the task reposts itself and only onDestroy removes it.
        handler.postDelayed(updateTask, 100);

        // The special name "record" skips reading a file: no title, artist, dialog or load thread.
        if (!filename.equals("record")) {
            // Read title and artist of the file
            file = new File(filename);
            AudioFileInfo afi = new AudioFileInfo(this, filename);
            title = afi.title;
            artist = afi.artist;

            if (fileSize == 0) {
                fileSize = file.length();
                // Integer division truncates: 3,500,000 bytes gives 3417 KB, which is over 1000,
                // so it is shown as 3 MB.
                long sizeKb = fileSize / 1024;
                if(sizeKb > 1000) {
                    long sizeMb = sizeKb / 1024;
                    sizeView.setText(String.format("%s %s", sizeMb, "MB"));
                }else {
                    sizeView.setText(String.format("%s %s", sizeKb, "KB"));
                }
            }

            {
                // This local title shadows the field; it becomes "Title - Artist" when an artist
                // is known and the title alone otherwise.
                CharSequence title = this.title;
                if (artist != null && artist.length() > 0) {
                    title = this.title + " - " + artist;
                }
                setTitle(title);
            }
            startMillis = System.nanoTime() / 1000000;
            isRunning = true;
            finished = false;

            // The dialog cannot be cancelled by the user, so its cancel listener runs only if
            // cancel is called from code.
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            loadingDialog.setTitle(R.string.progress_dialog_loading);
            loadingDialog.setCancelable(false);
            loadingDialog.setOnCancelListener(
                    new OnCancelSaveListener(this));
            loadingDialog.show();

            // Loading runs on its own thread so the UI thread stays free to draw the dialog; the
            // listener receives progress for it.
            EditProgressListener progressListener = new EditProgressListener(this);
            loadThread = new LoadSoundFileThread(this, progressListener);
            loadThread.start();
        } else {
            file = null;
            title = null;
            artist = null;
            long currentTime = System.nanoTime() / 1000000;
            finished = false;
        }
    }

    @Override
    public final void onDestroy() {
        Log.v("Ringdroid", "EditActivity OnDestroy");
        // The refresh task is removed first so it stops touching views while the activity is torn
        // down.
        handler.removeCallbacks(updateTask);
        isRunning = false;
        // Each join blocks the UI thread until that worker has ended.
        joinThread(loadThread);
        joinThread(saveThread);
        loadThread = null;
        saveThread = null;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // The track is released and player nulled, so a later startPlayback returns without
        // playing.
        if (player != null) {
            if (player.isPlaying() || player.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                player.stop();
            }
            // Release the player
            player.stop();
            player.audioTrack.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Shows a warning with a single OK button that dismisses it; touching outside the dialog does
     * not close it.
     */
    public static void showAlert(Context ctx, String msg) {
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(ctx).create();
        dialog.setTitle(" ");
        dialog.setIcon(R.drawable.ic_warn);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, ctx.getString(R.string.ok), new DismissOnClickListener());
        dialog.show();
    }

    /**
     * Join the subordinate threads from the activity's thread
     *
     * @param thread the thread to join
     */
    public static void joinThread(Thread thread) {
        // A null or already finished thread is skipped. If the wait is interrupted, the interrupt
        // flag is restored and waiting stops.
        if (thread != null && thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException ex) {
                Logger.log("Interrupted!");
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Applies the end time typed into the end minute and second fields.
     */
    public static void applyEndTimeInput(RingdroidEditActivity activity) {
        // Reads all four fields as whole seconds, with an empty field counting as 0; non-numeric
        // text throws NumberFormatException, which is caught below.
        try {
            long start = 0, end = 0;
            if (!activity.endMinuteView.getText().toString().isEmpty())
                end += java.util.concurrent.TimeUnit.MINUTES.toSeconds(Integer.parseInt(activity.endMinuteView.getText().toString()));
            if (!activity.endSecondView.getText().toString().isEmpty())
                end += Integer.parseInt(activity.endSecondView.getText().toString());
            int endMillis = (int) java.util.concurrent.TimeUnit.SECONDS.toMillis(end);
            if (!activity.startMinuteView.getText().toString().isEmpty())
                start += java.util.concurrent.TimeUnit.MINUTES.toSeconds(Integer.parseInt(activity.startMinuteView.getText().toString()));
            if (!activity.startSecondView.getText().toString().isEmpty())
                start += Integer.parseInt(activity.startSecondView.getText().toString());
            int startMillis = (int) java.util.concurrent.TimeUnit.SECONDS.toMillis(start);
            long diff = end - start;

            // On both rejected cases the end fields are rewritten from the current endPos, undoing
            // the typed value.
            if (endMillis < startMillis) {
                showAlert(activity, "End time cannot be less than the start time");
                activity.setTimeFields(activity.endPos, activity.endMinuteView, activity.endSecondView);
            } else if (endMillis == startMillis) {
                showAlert(activity, "End time cannot be same as start time");
                activity.setTimeFields(activity.endPos, activity.endMinuteView, activity.endSecondView);
            } else {
                // end1 is the full duration in seconds. A larger end resets the fields and endPos
                // to the end of the waveform and leaves startPos alone.
                double end1 = activity.waveform.pixelsToSeconds(activity.totalWidth);
                if ((double) end > end1) {
                    showAlert(activity, "End time cannot exceed the complete video duration");
                    activity.setTimeFields(activity.totalWidth, activity.endMinuteView, activity.endSecondView);
                    activity.endPos = activity.waveform.secondsToPixels(end1);
                }else {
                    // Example: start 0:10 and end 3:00 give diff 170, so endPos goes to 180 s and
                    // startPos to 30 s, keeping 150 s. Start 0:20 and end 1:30 give 70, so only
                    // endPos moves, to 90 s.
                    if (diff >= 150) {
                        activity.endPos = activity.waveform.secondsToPixels(end);
                        activity.startPos = activity.waveform.secondsToPixels(end - 150);
                    } else {
                        activity.endPos = activity.waveform.secondsToPixels(end);
                    }
                }
                activity.updateDisplay();
            }
        } catch (NumberFormatException e) {
            // Input that cannot be read is rejected and the end fields are rewritten from endPos.
            showAlert(activity, "Invalid end time");
            activity.setTimeFields(activity.endPos, activity.endMinuteView, activity.endSecondView);
        }
        // The keyboard is toggled after every attempt, whether accepted or rejected.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, 0);
    }

    /**
     * Applies the start time typed into the start minute and second fields.
     */
    public static void applyStartTimeInput(RingdroidEditActivity activity) {
        // Mirrors applyEndTimeInput, but the start value moves first and it is not checked against
        // the file length.
        try {
            long start = 0, end = 0;
            if (!activity.startMinuteView.getText().toString().isEmpty())
                start += java.util.concurrent.TimeUnit.MINUTES.toSeconds(Integer.parseInt(activity.startMinuteView.getText().toString()));
            if (!activity.startSecondView.getText().toString().isEmpty())
                start += Integer.parseInt(activity.startSecondView.getText().toString());
            int startMillis = (int) java.util.concurrent.TimeUnit.SECONDS.toMillis(start);
            if (!activity.endMinuteView.getText().toString().isEmpty())
                end += java.util.concurrent.TimeUnit.MINUTES.toSeconds(Integer.parseInt(activity.endMinuteView.getText().toString()));
            if (!activity.endSecondView.getText().toString().isEmpty())
                end += Integer.parseInt(activity.endSecondView.getText().toString());
            int endMillis = (int) java.util.concurrent.TimeUnit.SECONDS.toMillis(end);
            if (startMillis > endMillis) {
                activity.setTimeFields(activity.startPos, activity.startMinuteView, activity.startSecondView);
                showAlert(activity, activity.getString(R.string.start_time_cannot_exceed_the_end_time));
            } else if (startMillis == endMillis) {
                activity.setTimeFields(activity.startPos, activity.startMinuteView, activity.startSecondView);
                showAlert(activity, activity.getString(R.string.start_time_cannot_be_same_as_end_time));
            } else {
                // The cap applies only when the gap is strictly over 150 s. Start 0:30 with end
                // 4:00 gives 210, so endPos becomes start plus 150 = 180 s; a gap of 60 moves only
                // startPos.
                if (end - start > 150) {
                    activity.startPos = activity.waveform.secondsToPixels(start);
                    activity.endPos = activity.waveform.secondsToPixels(start + 150);
                } else {
                    activity.startPos = activity.waveform.secondsToPixels(start);
                }
                activity.updateDisplay();
            }
        } catch (NumberFormatException e) {
            showAlert(activity, "Invalid start time");
            activity.setTimeFields(activity.startPos, activity.startMinuteView, activity.startSecondView);
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, 0);
    }

    /**
     * Initializes views
     */
    public final void initViews() {
        // Runs from onCreate and again from onConfigurationChanged, so it inflates a new layout
        // and rebinds every listener; state kept in fields carries over.
        setContentView(R.layout.editor);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;

        startMinuteView = (TextView) findViewById(R.id.starttext01);
        startSecondView = (TextView) findViewById(R.id.starttext02);
        endMinuteView = (TextView) findViewById(R.id.endtext01);
        endSecondView = (TextView) findViewById(R.id.endtext02);

        playIcon = (ImageView) findViewById(R.id.img_audioplay_icon_trim);
        playIcon.setOnClickListener(playClickListener);

        ((ImageButton) findViewById(R.id.rew)).setOnClickListener(rewindClickListener);
        ((ImageButton) findViewById(R.id.ffwd)).setOnClickListener(ffwdClickListener);
        ((TextView) findViewById(R.id.mark_start)).setOnClickListener(startMarkClickListener);
        ((TextView) findViewById(R.id.mark_end)).setOnClickListener(endMarkClickListener);

        selectionTimeView = (TextView) findViewById(R.id.textTimeSelectionAud);
        durationView = (TextView) findViewById(R.id.textTimeAud);
        sizeView = (TextView) findViewById(R.id.textSizeAud);
        // Needs playIcon to be assigned, which happens a few lines above.
        updatePlayButton();

        waveform = (WaveformView) findViewById(R.id.waveform);
        waveform.setListener(this);

        infoView = (TextView) findViewById(R.id.info);
        infoView.setText(infoText);

        // These resets make the next updateTask tick rewrite all four time fields for the new
        // views.
        totalWidth = 0;
        lastStartPos = -1;
        lastEndPos = -1;

        // After a rebuild, a sound file that is already loaded is attached to the new
        // WaveformView, which starts without one; totalWidth then comes from the current zoom
        // level.
        if (soundFile != null && waveform.soundFile == null) {
            waveform.setSoundFile(soundFile);
            // Reset the cached heights for the current density
            waveform.cachedHeights = null;
            waveform.density = density;
            waveform.timecodePaint.setTextSize(0.0F);
            waveform.invalidate();
            totalWidth = waveform.lenByZoomLevel[waveform.zoomLevel];
        }

        startMarker = (MarkerView) findViewById(R.id.startmarker);
        startMarker.setListener(this);
        startMarker.setAlpha(1f);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startMarkerVisible = true;

        endMarker = (MarkerView) findViewById(R.id.endmarker);
        endMarker.setListener(this);
        endMarker.setAlpha(1f);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerVisible = true;

        // Positions the markers and waveform once before the first frame.
        updateDisplay();

        ((Button) findViewById(R.id.btn_continue)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View sender) {

                        // Playback is stopped before saving so the player is paused first.
                        if (isPlaying) {
                            stopPlayback();
                        }

                        // Saving is posted as a message to SaveMessageHandler, which handles it on
                        // the thread of that handler's looper.
                        Message.obtain(new SaveMessageHandler(RingdroidEditActivity.this)).sendToTarget();
                    }
                }
        );

        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only IME_ACTION_DONE applies the value. clearFocus matters because updateTask never
        // rewrites a focused field; other actions return false for default handling.
        startMinuteView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        applyStartTimeInput(RingdroidEditActivity.this);
                        startMinuteView.clearFocus();
                        return true;
                }
                return false;
            }
        });

        startSecondView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        applyStartTimeInput(RingdroidEditActivity.this);
                        startSecondView.clearFocus();
                        return true;
                }
                return false;
            }
        });

        endMinuteView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        applyEndTimeInput(RingdroidEditActivity.this);
                        endMinuteView.clearFocus();
                        return true;
                }
                return false;
            }
        });

        endSecondView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        applyEndTimeInput(RingdroidEditActivity.this);
                        endSecondView.clearFocus();
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Converts a pixel position to milliseconds, formats it, and splits on ':' into minutes and
     * seconds, so the formatted text needs at least one colon. It does nothing until the waveform
     * is initialized.
     */
    public final void setTimeFields(int p, TextView minuteField, TextView secondField){
        WaveformView view = waveform;
        if (view != null && view.initialized) {
            String[] timeStamp = TimeFormatter.formatMillis(view.pixelsToMillisecs(p)).split(":");
            minuteField.setText(timeStamp[0]);
            secondField.setText(timeStamp[1]);
        }
    }

    /**
     * Example: with totalWidth 1000 and visibleWidth 400, a target of 900 becomes 800 so the
     * centre stays inside the waveform. The zero clamp runs last, so a waveform narrower than half
     * the view ends at 0.
     */
    public final void setTargetOffset(int targetOffset) {
        if (scrollLocked)
            return;

        this.targetOffset = targetOffset;
        if (this.targetOffset + visibleWidth / 2 > totalWidth) {
            this.targetOffset = totalWidth - visibleWidth / 2;
        }
        if (this.targetOffset < 0) {
            this.targetOffset = 0;
        }
    }

    /**
     * Synchronized with startPlayback and stopPlayback so the playback state is read consistently.
     */
    public final synchronized void updateDisplay() {
        isUpdatePaused = Boolean.FALSE;
        // While playing, the playhead pixel is drawn and centred, and playback stops once the
        // position reaches playEndPos.
        if (isPlaying) {
            int now = player.getCurrentPosition();
            int frames = waveform.millisecsToPixels(now);
            waveform.setPlayback(frames);
            setTargetOffset(frames - (visibleWidth / 2));
            if (now >= playEndPos) {
                stopPlayback();
            }
        }

        if (!scrollLocked) {
            if (scrollVelocity != 0) {
                // Example: a velocity of 500 moves 16 px and decays to 420, then 14 px and 340,
                // and so on; once it is within ±80 it becomes 0 after that step.
                int step = scrollVelocity / 30;
                if (scrollVelocity > 80) {
                    scrollVelocity -= 80;
                } else if (scrollVelocity < -80) {
                    scrollVelocity += 80;
                } else {
                    scrollVelocity = 0;
                }
                scrollOffset += step;

                // A fling uses the same bounds as setTargetOffset, and hitting either bound stops
                // it at once.
                if(scrollOffset + (visibleWidth / 2) > totalWidth){
                    scrollOffset = totalWidth - (visibleWidth / 2);
                    scrollVelocity = 0;
                }
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                    scrollVelocity = 0;
                }
                // targetOffset follows the fling, so easing does not pull the view back
                // afterwards.
                targetOffset = scrollOffset;
            } else {
                int delta = targetOffset - scrollOffset;
                // Moves a tenth of the remaining gap, or 1 px when the gap is 10 or less. A gap of
                // 55 moves 5, 7 moves 1, and -25 moves -2, because integer division truncates
                // toward zero.
                scrollOffset += (delta > 10) ? (delta / 10) : ((delta > 0) ? 1 : ((delta < -10) ? (delta / 10) : ((delta < 0) ? -1 : 0)));
            }
        }
        waveform.selectionStart = startPos;
        waveform.selectionEnd = endPos;
        waveform.offset = scrollOffset;
        waveform.invalidate();
        // The accessibility descriptions include each marker's time in seconds from formatSeconds.
        startMarker.setContentDescription(getResources().getText(R.string.start_marker) + " " + formatSeconds(startPos));
        endMarker.setContentDescription(getResources().getText(R.string.end_marker) + " " + formatSeconds(endPos));
        // Screen x of the start marker. Once it lies fully past the left edge it is hidden and
        // pinned at 0; when it returns, a fade-in is posted.
        int startX = startPos - scrollOffset;
        if (startX + startMarker.getWidth() >= 0) {
            if (!startMarkerVisible) {
                // Delay marker alpha animation
                handler.postDelayed(
                        new FadeInRunnable(this), 0);
            }
        } else {
            if (startMarkerVisible) {
                startMarker.setAlpha(0f);
                startMarkerVisible = false;
            }
            startX = 0;
        }
        // The end marker is drawn to the left of endPos, so its width is subtracted before the
        // same visibility test.
        int endX = endPos - scrollOffset - endMarker.getWidth();
        if (endX + endMarker.getWidth() >= 0) {
            if (!endMarkerVisible) {
                // Delay marker alpha animation
                handler.postDelayed(
                        new SecondaryFadeInRunnable(this), 0);
            }
        } else {
            if (endMarkerVisible) {
                endMarker.setAlpha(0f);
                endMarkerVisible = false;
            }
            endX = 0;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin places the marker at the computed x inside the RelativeLayout.
        params.setMargins(
                startX,
                0,
                -startMarker.getWidth(),
                0);
        startMarker.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(
                endX,
                0,
                -startMarker.getWidth(),
                0);
        endMarker.setLayoutParams(params);
    }

    /**
     * Must run after every change to isPlaying so the icon and its spoken description match.
     */
    public final void updatePlayButton() {
        if (isPlaying) {
            // Icon shown while playing
            playIcon.setImageResource(2131234311);
            playIcon.setContentDescription(getResources().getText(R.string.stop));
        } else {
            playIcon.setImageResource(R.drawable.ic_play_aud_new);
            playIcon.setContentDescription(getResources().getText(R.string.play));
        }
    }

    /**
     * Clamps to the range 0 to totalWidth: -5 becomes 0, and 1200 becomes 1000 when totalWidth is
     * 1000.
     */
    public final int clampToWidth(int v) {
        if (v < 0)
            return 0;
        if (v > totalWidth)
            return totalWidth;
        return v;
    }

    /**
     * Acts as a toggle: a call made while playing only stops playback.
     */
    public final synchronized void startPlayback(int seek) {
        if (isPlaying) {
            stopPlayback();
            return;
        }

        if (player == null) {
            return;
        }
        try {
            playStartPos = waveform.pixelsToMillisecs(seek);
            // Before the selection, play up to startPos; after it, play to the end of the file;
            // inside it, play up to endPos. The play button passes startPos, so it plays the
            // selection.
            if (seek < startPos) {
                playEndPos = waveform.pixelsToMillisecs(startPos);
            } else if (seek > endPos) {
                playEndPos = waveform.pixelsToMillisecs(totalWidth);
            } else {
                playEndPos = waveform.pixelsToMillisecs(endPos);
            }
            player.completionListener = new AudioPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    stopPlayback();
                }
            };
            // isPlaying is set before starting so that the following updateDisplay tracks the
            // playhead.
            isPlaying = true;

            player.seekTo(playStartPos);

            player.start();
            updateDisplay();
            updatePlayButton();
        } catch (Exception e) {
            // Any failure goes to showFinalAlert, which ends the activity when dismissed.
            showFinalAlert(e, getResources().getText(R.string.play_error));
        }
    }

    /**
     * Pauses the underlying AudioTrack, passes -1 to the waveform in place of a playhead pixel,
     * and updates the button.
     */
    public final synchronized void stopPlayback() {
        if (player != null && player.isPlaying()) {
            // Pause the player
            if (player.isPlaying()) {
                player.audioTrack.pause();
            }
        }
        waveform.setPlayback(-1);
        isPlaying = false;
        updatePlayButton();
    }

    /**
     * Formats a pixel position as seconds with two decimals, or "" before the waveform is
     * initialized.
     */
    public final String formatSeconds(int x) {
        double seconds;

        if(waveform != null && waveform.initialized) {
            seconds = waveform.pixelsToSeconds(x);
            int mSeconds = (int) seconds;
            // Rounds to hundredths. 12.345 s gives 35, so "12.35"; 3.05 s gives 5, so "3.05";
            // 3.996 s rounds to 100, which carries into the seconds and gives "4.00".
            int mMilliSeconds = (int) (100 * (seconds - mSeconds) + 0.5);
            if (mMilliSeconds >= 100) {
                ++mSeconds;
                mMilliSeconds -= 100;
                if (mMilliSeconds < 10) {
                    mMilliSeconds *= 10;
                }
            }

            if (mMilliSeconds < 10) {
                return "" +
                        mSeconds +
                        ".0" +
                        mMilliSeconds;
            } else {
                return "" +
                        mSeconds +
                        "." +
                        mMilliSeconds;
            }
        }else{
            return "";
        }
    }

    /**
     * Boxed flag that updateDisplay resets to false. While it is true, updateTask skips its
     * refresh but keeps rescheduling.
     */
    public Boolean isUpdatePaused = Boolean.FALSE;

    public final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            if(!isUpdatePaused) {
                // A field pair is rewritten only when the position has changed and neither field
                // has focus, so typed text is not overwritten.
                if(startPos != lastStartPos && !startMinuteView.hasFocus() && !startSecondView.hasFocus()) {
                    setTimeFields(startPos, startMinuteView, startSecondView);
                    lastStartPos = startPos;
                }

                if(endPos != lastEndPos && !endMinuteView.hasFocus() && !endSecondView.hasFocus()) {
                    setTimeFields(endPos, endMinuteView, endSecondView);
                    lastEndPos = endPos;
                }

                selectionTimeView.setText(String.format("%s:%s - %s:%s", startMinuteView.getText().toString(), startSecondView.getText().toString(), endMinuteView.getText().toString(), endSecondView.getText().toString()));

                // The duration is shown only when all four fields are filled. Both values are
                // parsed as "mm:ss" and subtracted, so 01:20 to 02:05 gives 45000 ms.
                if (!startMinuteView.getText().toString().isEmpty() && !startSecondView.getText().toString().isEmpty()
                        && !endMinuteView.getText().toString().isEmpty() && !endSecondView.getText().toString().isEmpty()) {
                    String start = startMinuteView.getText().toString() + ":" + startSecondView.getText().toString();
                    String end = endMinuteView.getText().toString() + ":" + endSecondView.getText().toString();
                    // SimpleDateFormat is lenient by default, so a seconds value of 60 or more
                    // rolls into the minutes.
                    DateFormat df = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
                    Date d1 = new Date();
                    try {
                        d1 = df.parse(start);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Date d2 = new Date();
                    try {
                        d2 = df.parse(end);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    long elapsed = Objects.requireNonNull(d2).getTime() - Objects.requireNonNull(d1).getTime();
                    String diff = TimeFormatter.formatMillis((int) elapsed);
                    durationView.setText(String.format("%s %s", diff, "sec"));
                }
            }
            // Reposts itself on every run; only the removeCallbacks in onDestroy ends the loop.
            handler.postDelayed(RingdroidEditActivity.this.updateTask, 100);
        }
    };

    /**
     * Show an error or success message and finish when it is dismissed.
     */
    public final void showFinalAlert(Exception e, CharSequence message) {
        // With an exception, logs the stack trace, uses the failure title and sets
        // RESULT_CANCELED; without one, uses the success title. Either way the dialog cannot be
        // cancelled and OK finishes the activity.
        CharSequence title;
        if (e != null) {
            Log.e("Ringdroid", "Error: " + message);
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            Log.e("Ringdroid", writer.toString());

            title = getResources().getText(R.string.alert_title_failure);
            setResult(RESULT_CANCELED, new Intent());
        } else {
            Log.v("Ringdroid", "Success: " + message);
            title = getResources().getText(R.string.alert_title_success);
        }

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(
                        R.string.alert_ok_button,
                        (dialog, whichButton) -> finish()
                )
                .setCancelable(false)
                .show();
    }

    /*
     * Handlers for the TextViews and buttons at the bottom of the screen
     */
    public final String alphabet = "ABCDEFGHIJKLMNOP";
    /**
     * Plays from startPos to endPos, or stops if playback is already running.
     */
    public final View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            startPlayback(startPos);
        }
    };
    public final View.OnClickListener rewindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            // While playing, jumps back 5000 ms but not before playStartPos; otherwise focuses the
            // start marker and scrolls it into the centre.
            if (isPlaying) {
                int newPos = player.getCurrentPosition() - 5000;
                if (newPos < playStartPos)
                    newPos = playStartPos;
                player.seekTo(newPos);
            } else {
                startMarker.requestFocus();
                scrollToMarker(startMarker);
            }
        }
    };

    public final View.OnClickListener ffwdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            // While playing, jumps ahead 5000 ms clamped to playEndPos, where the next
            // updateDisplay stops playback; otherwise centres the end marker.
            if (isPlaying) {
                int newPos = 5000 + player.getCurrentPosition();
                if (newPos > playEndPos)
                    newPos = playEndPos;
                player.seekTo(newPos);
            } else {
                endMarker.requestFocus();
                scrollToMarker(endMarker);
            }
        }
    };

    public final View.OnClickListener startMarkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            // Only while playing: moves the selection start to the current playhead.
            if (isPlaying) {
                startPos = waveform.millisecsToPixels(player.getCurrentPosition());
                updateDisplay();
            }
        }
    };

    public final View.OnClickListener endMarkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            if (isPlaying) {
                // Only while playing: moves the selection end to the playhead, redraws, then stops
                // playback.
                endPos = waveform.millisecsToPixels(player.getCurrentPosition());
                updateDisplay();
                stopPlayback();
            }
        }
    };

    // Scroll to the marker, but don't update the marker.
    public final void scrollToMarker(MarkerView marker) {
        isCentering = false;
        // Sets a target that centres the chosen marker; the updateDisplay posted 100 ms later
        // begins easing toward it.
        if (marker == startMarker)
            setTargetOffset(startPos - visibleWidth / 2);
        else
            setTargetOffset(endPos - visibleWidth / 2);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDisplay();
            }
        }, 100);
    }

    public static String buildOutputPath(RingdroidEditActivity activity, CharSequence newFileKindStr, String extension) {
        // The base is the external storage root, or from API 29 the app's own external files
        // directory; a trailing slash is added if missing.
        String parentdir1 = Environment.getExternalStorageDirectory().getPath();
        if (Build.VERSION.SDK_INT >= 29) {
            parentdir1 = activity.getApplicationContext().getExternalFilesDir("").getPath();
        }

        if (!parentdir1.endsWith("/")) {
            parentdir1 += "/";
        }

        String subdir;
        // fileType 1, 2 and 3 select the alarms, notifications and ringtones folders; any other
        // value uses music.
        switch (activity.fileType) {
            case 1:
                subdir = "media/audio/alarms/";
                break;
            case 2:
                subdir = "media/audio/notifications/";
                break;
            case 3:
                subdir = "media/audio/ringtones/";
                break;
            default:
                subdir = "media/audio/music/";
                break;
        }

        String subdir1 = parentdir1 + subdir;
        File subdirFile = new File(subdir1);
        subdirFile.mkdirs();
        // If the subfolder cannot be created, the file goes directly into the base directory.
        if (subdirFile.isDirectory()) {
            parentdir1 = subdir1;
        }

        String filename = "";
        // Keeps only letters and digits, so "My Tone #1" becomes "MyTone1".
        for (int i = 0; i < newFileKindStr.length(); i++) {
            char c = newFileKindStr.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                filename += c;
            }
        }

        // Try to make the filename unique
        String path = null;
        // Tries name, then name1 to name99, and takes the first path that cannot be opened for
        // reading. If MyTone1.mp3 exists, the next try is MyTone11.mp3; if all 100 open, the
        // result is null.
        for (int i = 0; i < 100; i++) {
            String testPath;
            if (i > 0)
                testPath = parentdir1 + filename + i + extension;
            else
                testPath = parentdir1 + filename + extension;

            try {
                RandomAccessFile f = new RandomAccessFile(new File(testPath), "r");
                f.close();
            } catch (Exception e) {
                // Good, the file didn't exist
                path = testPath;
                break;
            }
        }

        return path;
    }

    @Override
    public final void onBackPressed() {
        // Finishes directly, with no confirmation and without stopping playback here.
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("Ringdroid", "EditActivity onActivityResult");
        // Request code 1 finishes the editor; other results are ignored.
        switch (requestCode) {
            case 1:
                finish();
                break;
        }
    }

    /**
     * Called by the framework when the device configuration changes.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Log.v("Ringdroid", "EditActivity onConfigurationChanged");

        // The zoom level is read before initViews replaces the waveform view, which loses it.
        int saveZoomLevel = waveform.getZoomLevel();
        super.onConfigurationChanged(newConfig);

        initViews();

        final int zoomLevel = saveZoomLevel;
        // After 500 ms, re-centres on the start marker, restores the zoom, resets the waveform's
        // cached heights and density, and redraws.
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        startMarker.requestFocus();
                        scrollToMarker(startMarker);
                        waveform.setZoomLevel(zoomLevel);
                        // Reset the cached heights for the current density
                        waveform.cachedHeights = null;
                        waveform.density = density;
                        waveform.timecodePaint.setTextSize(0.0F);
                        waveform.invalidate();
                        updateDisplay();
                    }
                }, 500);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent msg) {
        // The space key plays from startPos or stops playback; other keys get default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SPACE:
                startPlayback(startPos);
                return true;
        }
        return super.onKeyDown(keyCode, msg);
    }

}
