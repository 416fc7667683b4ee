/*
 * Builds its whole layout in code: the video with a play icon over it, a position bar, a timeline,
 * a two-thumb range bar, a progress bar, four time fields and a save button. The trim is kept as
 * startPosition and endPosition in milliseconds; handlePrepared sets the first trim, then the
 * range bar, the time fields and the position bar read and write those two values, and showTimes
 * copies them back into the fields. While the video plays, a main-looper Handler posts
 * SHOW_PROGRESS every 100 ms to report the position. Saving captures the trim and copies the
 * matching samples of every track into a temporary MP4 in a background task.
 */
package com.jalrivan.app.buzz;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.VideoView;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import tasks.BackgroundTasks;
import tasks.MainThreadTasks;
import trimlisteners.VideoListener;
import trimtasks.TaskRunner;
import videotrim.VideoTrimListener;

/**
 * The video trimmer of the post composer: plays the video, lets the user pick the start and end
 * with the range bar or the time fields (minutes and seconds), and writes the picked part to a new
 * MP4 file on save.
 */
public class K4videoTrimCustom extends FrameLayout {

    /** Message that refreshes the playing position while the video plays. */
    static final int SHOW_PROGRESS = 2;

    public VideoView videoView;
    public MediaController controller;
    public ImageView playIcon;
    public SeekBar seekBar;
    public CustomRangeSeekbar rangeSeekbar;
    public TimeLineViewCustom timeLine;
    public ProgressBarCustom progressBar;
    public LinearLayout timesRow;
    /** Start of the trim: minutes and seconds. */
    public EditText startInputFirst;
    public EditText startInputSecond;
    /** End of the trim: minutes and seconds. */
    public EditText endInputFirst;
    public EditText endInputSecond;
    public Button saveButton;

    public VideoTrimListener trimListener;
    public VideoListener videoListener;
    public Uri videoUri;

    /**
     * Runs handleMessage on the main looper, so the progress loop touches views on the UI thread;
     * handleClick, reset, handleProgress and onSeekFinished end the loop by removing the queued
     * message.
     */
    public final Handler progressHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
    public final TrimProgressListener progressListener = new TrimProgressListener(this, 0);

    /** Longest trim allowed, in seconds. */
    public int maxDuration = 150;
    /**
     * duration, startPosition and endPosition are in milliseconds, as VideoView reports them;
     * duration stays 0 until handlePrepared, and most divisions below check for that first.
     */
    public int duration;
    public int startPosition;
    public int endPosition;
    /**
     * This flag is what lets handleMessage reschedule itself; clearing it stops the loop at its
     * next tick even when no message is removed.
     */
    private boolean playbackActive;
    /** A seek chosen while paused, to be applied when playback next starts (at seekPosition, ms). */
    public boolean seekPending;
    public int seekPosition;

    public K4videoTrimCustom(Context context) {
        this(context, null);
    }

    public K4videoTrimCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout videoFrame = new FrameLayout(context);
        // Height 0 with weight 1 gives the video frame whatever height the rows below leave over.
        column.addView(videoFrame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        videoView = new VideoView(context);
        videoFrame.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        videoFrame.addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        seekBar = new SeekBar(context);
        // A maximum of 1000 makes progress a thousandth of the duration: on a 60000 ms video,
        // progress 250 means 15000 ms.
        seekBar.setMax(1000);
        column.addView(seekBar);
        timeLine = new TimeLineViewCustom(context, null);
        column.addView(timeLine, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rangeSeekbar = new CustomRangeSeekbar(context, null);
        column.addView(rangeSeekbar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBarCustom(context, null);
        column.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        timesRow = new LinearLayout(context);
        column.addView(timesRow);
        startInputFirst = timeInput(context, timesRow);
        startInputSecond = timeInput(context, timesRow);
        endInputFirst = timeInput(context, timesRow);
        endInputSecond = timeInput(context, timesRow);
        saveButton = new Button(context);
        saveButton.setText(android.R.string.ok);
        column.addView(saveButton);

        controller = new MediaController(context);
        videoView.setOnPreparedListener(new TrimPreparedListener(this, 0));
        videoView.setOnErrorListener(new TrimErrorListener(this, 0));
        videoView.setOnCompletionListener(mp -> {
            // A finished play rewinds to the trim start and shows the play icon again.
            videoView.seekTo(startPosition);
            playIcon.setVisibility(View.VISIBLE);
            setPlaybackActive(false);
        });
        seekBar.setOnSeekBarChangeListener(new TrimSeekBarListener(this));
        rangeSeekbar.addListener(new TrimRangeListener(this));
        // The progress bar is registered as a second range listener, so it follows the thumbs
        // without going through this class.
        rangeSeekbar.addListener(progressBar);
        startInputFirst.setOnEditorActionListener(new TrimEditorActionListener(this, context, 0));
        startInputSecond.setOnEditorActionListener(new TrimK3EditorActionListener(this, context, 0));
        endInputFirst.setOnEditorActionListener(new TrimK3SecondEditorActionListener(this, context, 0));
        endInputSecond.setOnEditorActionListener(new TrimFieldEditorActionListener(this, context));
        playIcon.setOnClickListener(v -> handleClick());
        videoView.setOnClickListener(v -> handleClick());
        saveButton.setOnClickListener(v -> saveTrim());
    }

    /**
     * Number-only, single-line fields with a Done action, so the keyboard's Done key fires the
     * editor-action listeners set in the constructor; each field takes an equal share of the row
     * width.
     */
    private static EditText timeInput(Context context, LinearLayout row) {
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setSingleLine(true);
        row.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return input;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        trimListener = listener;
    }

    public void setOnK4LVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        timeLine.setVideo(uri);
    }

    /** Shows or hides the start and end time fields. */
    public void setVideoInformationVisibility(boolean visible) {
        timesRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPlaybackActive(boolean active) {
        playbackActive = active;
    }

    /** Stops playback and goes back to the start of the trim, dropping any pending seek. */
    public void reset() {
        // Removing the queued tick first keeps it from moving the bars after the rewind.
        progressHandler.removeMessages(SHOW_PROGRESS);
        videoView.pause();
        setPlaybackActive(false);
        seekPending = false;
        videoView.seekTo(startPosition);
        // 1000L keeps the product in long, since 1000 times a position above 2147483 ms (about
        // 35.8 minutes) overflows an int; with a 60000 ms video and a start of 15000, progress is
        // 250.
        seekBar.setProgress(duration == 0 ? 0 : (int) (1000L * startPosition / duration));
        playIcon.setVisibility(View.VISIBLE);
    }

    /** Plays from the current position within the trim, or pauses. */
    public void handleClick() {
        if (videoView.isPlaying()) {
            progressHandler.removeMessages(SHOW_PROGRESS);
            videoView.pause();
            playIcon.setVisibility(View.VISIBLE);
            controller.hide();
            setPlaybackActive(false);
        } else {
            // Playback resumes where it stopped only inside [startPosition, endPosition); before
            // the start, or at or past the end, it restarts from the trim start.
            if (videoView.getCurrentPosition() < startPosition || videoView.getCurrentPosition() >= endPosition) {
                videoView.seekTo(startPosition);
            }
            playIcon.setVisibility(View.GONE);
            setPlaybackActive(true);
            // The message is queued and handled only after this click handler returns, so start()
            // has already run when handleMessage checks isPlaying.
            progressHandler.sendEmptyMessage(SHOW_PROGRESS);
            videoView.start();
        }
    }

    private boolean handleMessage(Message message) {
        // Returning false for other codes lets Handler pass them to its own handleMessage.
        if (message.what != SHOW_PROGRESS) {
            return false;
        }
        int position = videoView.getCurrentPosition();
        // The listener gets a fraction and the bar a percentage: position 30000 of 60000 gives 0.5
        // and 50. The last argument is 0 for the listener but the duration for the bar.
        progressListener.onProgress(duration == 0 ? 0f : position / (float) duration, position, 0);
        progressBar.onProgress(duration == 0 ? 0f : 100f * position / duration, position, duration);
        // Reschedules only while both the flag and the player say it is playing; otherwise the
        // loop ends here.
        if (playbackActive && videoView.isPlaying()) {
            progressHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 100);
        }
        return true;
    }

    /** The video is ready: the first trim is the whole video, cut to the longest allowed. */
    public static void handlePrepared(K4videoTrimCustom view, MediaPlayer mediaPlayer) {
        view.duration = view.videoView.getDuration();
        view.startPosition = 0;
        // A 200000 ms video with the default 150 seconds gets an end of 150000, which puts thumb 1
        // at 75; a duration of 0 puts thumb 1 at 100.
        view.endPosition = Math.min(view.duration, view.maxDuration * 1000);
        view.rangeSeekbar.setThumbValue(0, 0);
        view.rangeSeekbar.setThumbValue(view.duration == 0 ? 100 : 100f * view.endPosition / view.duration, 1);
        // Reports both thumbs to the range listeners, so the progress bar has its track before the
        // first playback update.
        view.rangeSeekbar.refreshThumbs();
        view.seekBar.setProgress(0);
        view.showTimes();
        if (view.videoListener != null) {
            view.videoListener.showProgress();
        }
    }

    /** Moves the seek bar with the playing position and stops at the end of the trim. */
    public static void handleProgress(K4videoTrimCustom view, int position) {
        if (view.duration == 0) {
            return;
        }
        // At or past the end, playback stops and rewinds to the trim start, ready for the next
        // play.
        if (position >= view.endPosition) {
            view.progressHandler.removeMessages(SHOW_PROGRESS);
            view.videoView.pause();
            view.videoView.seekTo(view.startPosition);
            view.playIcon.setVisibility(View.VISIBLE);
            view.setPlaybackActive(false);
        } else {
            // Same long arithmetic as in reset: position 45000 of 60000 gives 750.
            view.seekBar.setProgress((int) (1000L * position / view.duration));
        }
    }

    /** A seek by the user is kept within the trim. */
    public static void handleSeekBarProgress(K4videoTrimCustom view, int progress, boolean fromUser) {
        if (!fromUser || view.duration == 0) {
            return;
        }
        // Maps the bar back to milliseconds and snaps it to the nearest trim edge: with duration
        // 60000 and start 15000, a drag to 100 (6000 ms) is set back to 250. setProgress here
        // reports fromUser false, so this method ignores its own correction.
        int position = (int) ((long) view.duration * progress / 1000L);
        if (position < view.startPosition) {
            view.seekBar.setProgress((int) (1000L * view.startPosition / view.duration));
        } else if (position > view.endPosition) {
            view.seekBar.setProgress((int) (1000L * view.endPosition / view.duration));
        }
    }

    public void onSeekFinished(SeekBar bar) {
        progressHandler.removeMessages(SHOW_PROGRESS);
        videoView.pause();
        playIcon.setVisibility(View.VISIBLE);
        // Seeks to the bar's position but stays paused; playback starts again only through
        // handleClick.
        videoView.seekTo((int) ((long) duration * bar.getProgress() / 1000L));
    }

    /** Thumb 0 moves the start, thumb 1 the end; value is a percentage of the video. */
    public static void handleRangeSeek(K4videoTrimCustom view, int thumbIndex, float value) {
        // value is a percentage: 25 on a 60000 ms video gives 15000. Only the start thumb seeks
        // the video, so the frame shown is the new start. Neither the order of the ends nor the
        // length is checked here; a trim longer than maxDuration is refused only by saveTrim.
        int position = (int) (view.duration * value / 100f);
        if (thumbIndex == 0) {
            view.startPosition = position;
            view.videoView.seekTo(position);
        } else {
            view.endPosition = position;
        }
        view.showTimes();
    }

    /** Takes the typed start (minutes and seconds) if it lies before the end. */
    public void applyStartInput(Context context) {
        // An empty or non-number field parses to -1 and counts as 0. Seconds above 59 are
        // accepted: 0 and 75 give 75000 ms, which showTimes then writes back as 1 and 15.
        int start = (Math.max(parse(startInputFirst), 0) * 60 + Math.max(parse(startInputSecond), 0)) * 1000;
        // A start at or after the end is ignored, and showTimes below puts the fields back to the
        // current trim.
        if (start < endPosition) {
            startPosition = start;
            videoView.seekTo(startPosition);
            if (duration > 0) {
                rangeSeekbar.setThumbValue(100f * startPosition / duration, 0);
            }
        }
        showTimes();
        hideKeyboard(context);
    }

    /** Takes the typed end (minutes and seconds) if it lies after the start, within the video. */
    public void applyEndInput(Context context) {
        int end = (Math.max(parse(endInputFirst), 0) * 60 + Math.max(parse(endInputSecond), 0)) * 1000;
        // An end not after the start, or past the duration, is ignored and the fields are reset; a
        // valid end moves thumb 1 to its percentage, e.g. 45000 of 60000 gives 75.
        if (end > startPosition && end <= duration) {
            endPosition = end;
            rangeSeekbar.setThumbValue(100f * endPosition / duration, 1);
        }
        showTimes();
        hideKeyboard(context);
    }

    /**
     * Surrounding spaces are trimmed first; empty text, non-digits and numbers beyond int range
     * all give -1.
     */
    private static int parse(EditText input) {
        try {
            return Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Shows total minutes and the remaining seconds, with fractions dropped: 95500 ms shows as 1
     * and 35, and 3720000 ms as 62 and 0.
     */
    private void showTimes() {
        startInputFirst.setText(String.valueOf(startPosition / 60000));
        startInputSecond.setText(String.valueOf(startPosition / 1000 % 60));
        endInputFirst.setText(String.valueOf(endPosition / 60000));
        endInputSecond.setText(String.valueOf(endPosition / 1000 % 60));
    }

    public void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses this view's window token, so the keyboard closes whichever of the four fields
            // opened it.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Writes the picked part of the video to a new MP4 in the cache, off the main thread, and
     * reports the file (or the failure) to the trim listener. A trim longer than maxDuration is
     * refused with an error.
     */
    public void saveTrim() {
        // Without a listener or a video there is nothing to report to, so the save does nothing.
        if (trimListener == null || videoUri == null) {
            return;
        }
        // Exactly maxDuration passes: with 150, a trim of 10000 to 160000 ms (150000) is saved,
        // and 10000 to 170000 is refused.
        if (endPosition - startPosition > maxDuration * 1000) {
            trimListener.onError("The video can be at most " + maxDuration + " seconds long");
            return;
        }
        videoView.pause();
        trimListener.onTrimStarted();
        if (videoListener != null) {
            videoListener.showProgress();
        }
        // The trim, source and listener are copied into finals first, so edits made while the
        // background copy runs do not change this save; milliseconds become microseconds for
        // MediaExtractor, in long to avoid overflow.
        final Context context = getContext();
        final Uri source = videoUri;
        final long startUs = startPosition * 1000L;
        final long endUs = endPosition * 1000L;
        final VideoTrimListener listener = trimListener;
        TaskRunner.execute(new BackgroundTasks.Task() {
            @Override
            public void execute() {
                try {
                    // createTempFile adds a unique part to the name, so repeated saves do not
                    // overwrite each other.
                    File out = File.createTempFile("trimmed", ".mp4", context.getCacheDir());
                    copyRange(context, source, out, startUs, endUs);
                    // The trimmed file goes back as a path (its callers read the result's text as one).
                    MainThreadTasks.post(() -> listener.onTrimFinished(Uri.parse(out.getPath())));
                } catch (Exception e) {
                    // Any exception, from the temp file, the source or the muxer, reaches the
                    // listener as onError with its message.
                    MainThreadTasks.post(() -> listener.onError("Something went wrong reason : " + e.getMessage()));
                }
            }
        });
    }

    /** Copies the samples of every track between startUs and endUs into a new MP4 file. */
    static void copyRange(Context context, Uri source, File out, long startUs, long endUs) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
        extractor.setDataSource(context, source, null);
        muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        Map<Integer, Integer> trackMap = new HashMap<>();
        // The sample buffer is at least 1 MiB (1 << 20 = 1048576 bytes) and grows to the largest
        // KEY_MAX_INPUT_SIZE any track declares, so each sample fits.
        int bufferSize = 1 << 20;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            extractor.selectTrack(i);
            // Each track is selected and given a muxer track with the same format; trackMap turns
            // the extractor's track index into the muxer's.
            trackMap.put(i, muxer.addTrack(format));
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
        }
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Seeking to the previous sync sample starts the output on a key frame at or before
        // startUs, so the first frames can be decoded.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        // MediaMuxer needs every addTrack call done before start, which is why the track loop runs
        // first.
        muxer.start();
        while (true) {
            info.size = extractor.readSampleData(buffer, 0);
            long time = extractor.getSampleTime();
            // Stops at the end of data, where readSampleData returns a negative size, or at the
            // first sample of any track later than endUs.
            if (info.size < 0 || time > endUs) {
                break;
            }
            info.offset = 0;
            // Shifts times so the trim starts at 0; samples before startUs from the sync seek are
            // clamped to 0, e.g. with a start of 5000000 µs, a key frame at 4000000 is written at
            // 0.
            info.presentationTimeUs = Math.max(0, time - startUs);
            info.flags = extractor.getSampleFlags();
            muxer.writeSampleData(trackMap.get(extractor.getSampleTrackIndex()), buffer, info);
            extractor.advance();
        }
        muxer.stop();
        } finally {
            // Both are released whether or not the copy succeeds; muxer is still null if
            // setDataSource threw, hence the check.
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }
}
