package com.jalrivan.app.scrolls;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.jalrivan.app.buzz.CustomRangeSeekbar;
import com.jalrivan.app.buzz.TrimEditorActionListener;
import com.jalrivan.app.buzz.TrimErrorListener;
import com.jalrivan.app.buzz.TrimK3EditorActionListener;
import com.jalrivan.app.buzz.TrimK3SecondEditorActionListener;
import com.jalrivan.app.buzz.TrimPreparedListener;
import com.jalrivan.app.buzz.TrimProgressListener;
import com.beldetro.pro.uikit.ui_components.messages.media_view.MediaCompletionListener;
import com.jalrivan.app.roundtable.view.fragment.ClickRouter;

import java.util.ArrayList;
import java.util.List;

import app.feed.RangeSeekbarListener;
import app.feed.SeekBarListener;
import videotrim.VideoProgressListener;
import videotrim.VideoTrimListener;

/**
 * Video trimmer for scrolls: plays the video between a start and an end position picked on the
 * range bar or typed in (start in seconds, end as minutes and seconds), with a seek bar for the
 * playing position. Positions are in milliseconds.
 */
public class K4videoTrimK3Custom extends FrameLayout {

    /** Message that refreshes the playing position while the video plays. */
    static final int SHOW_PROGRESS = 2;

    public VideoView videoView;
    public MediaController mediaController;
    /** Shown over the video while it is paused. */
    public View overlay;
    public ImageView playButton;
    public ImageView cancelButton;
    public SeekBar seekBar;
    public CustomRangeSeekbar rangeSeekbar;
    /** Start of the trim, in seconds. */
    public EditText startInput;
    /** End of the trim: minutes. */
    public EditText endInputFirst;
    /** End of the trim: seconds. */
    public EditText endInputSecond;

    /** The player of the prepared video; null until it is prepared. */
    public MediaPlayer videoControl;
    public VideoTrimListener trimListener;
    public final List<VideoProgressListener> progressListeners = new ArrayList<>();

    public final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    public int duration;
    public int startPosition;
    public int endPosition;
    /** Set when playback stopped at the end of the trim; the next play starts at seekPosition. */
    public boolean seekPending;
    public int seekPosition;
    private boolean playing;

    public K4videoTrimK3Custom(Context context) {
        this(context, null);
    }

    public K4videoTrimK3Custom(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout videoFrame = new FrameLayout(context);
        column.addView(videoFrame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        videoView = new VideoView(context);
        videoFrame.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        overlay = new View(context);
        videoFrame.addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        videoFrame.addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        cancelButton = new ImageView(context);
        cancelButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        videoFrame.addView(cancelButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        column.addView(seekBar);
        rangeSeekbar = new CustomRangeSeekbar(context, null);
        column.addView(rangeSeekbar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout times = new LinearLayout(context);
        column.addView(times);
        startInput = timeInput(context, times);
        endInputFirst = timeInput(context, times);
        endInputSecond = timeInput(context, times);

        mediaController = new MediaController(context);
        videoView.setOnPreparedListener(new TrimPreparedListener(this, 1));
        videoView.setOnCompletionListener(new MediaCompletionListener(this, 2));
        videoView.setOnErrorListener(new TrimErrorListener(this, 1));
        progressListeners.add(new TrimProgressListener(this, 1));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        rangeSeekbar.addListener(new RangeSeekbarListener(this));
        startInput.setOnEditorActionListener(new TrimEditorActionListener(this, context, 1));
        endInputFirst.setOnEditorActionListener(new TrimK3EditorActionListener(this, context, 1));
        endInputSecond.setOnEditorActionListener(new TrimK3SecondEditorActionListener(this, context, 1));
        playButton.setOnClickListener(v -> handleClick());
        overlay.setOnClickListener(v -> handleClick());
        cancelButton.setOnClickListener(new ClickRouter(this, 3));
    }

    private static EditText timeInput(Context context, LinearLayout row) {
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        input.setSingleLine(true);
        row.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return input;
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
        videoView.requestFocus();
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        trimListener = listener;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /** Plays from the trim start (or where it stopped) or pauses. */
    public void handleClick() {
        if (videoView.isPlaying()) {
            handler.removeMessages(SHOW_PROGRESS);
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
            overlay.setVisibility(View.VISIBLE);
            mediaController.hide();
            playing = false;
        } else {
            if (seekPending) {
                seekPending = false;
                videoView.seekTo(seekPosition);
            }
            playButton.setVisibility(View.GONE);
            overlay.setVisibility(View.GONE);
            playing = true;
            handler.sendEmptyMessage(SHOW_PROGRESS);
            videoView.start();
        }
    }

    private boolean handleMessage(Message message) {
        if (message.what != SHOW_PROGRESS) {
            return false;
        }
        int position = videoView.getCurrentPosition();
        for (VideoProgressListener listener : progressListeners) {
            listener.onProgress(duration == 0 ? 0f : position / (float) duration, position, 0);
        }
        if (playing && videoView.isPlaying()) {
            handler.sendEmptyMessageDelayed(SHOW_PROGRESS, 100);
        }
        return true;
    }

    /** The video is ready: the whole video is the first trim. */
    public static void handlePrepared(K4videoTrimK3Custom view, MediaPlayer mediaPlayer) {
        view.videoControl = mediaPlayer;
        view.duration = view.videoView.getDuration();
        view.startPosition = 0;
        view.endPosition = view.duration;
        view.rangeSeekbar.setThumbValue(0, 0);
        view.rangeSeekbar.setThumbValue(100, 1);
        view.seekBar.setProgress(0);
        view.showTimes();
    }

    /** Moves the seek bar with the playing position and stops at the end of the trim. */
    public static void handleProgress(K4videoTrimK3Custom view, int position) {
        if (view.duration == 0) {
            return;
        }
        if (position >= view.endPosition) {
            view.handler.removeMessages(SHOW_PROGRESS);
            view.videoView.pause();
            view.playButton.setVisibility(View.VISIBLE);
            view.overlay.setVisibility(View.VISIBLE);
            view.playing = false;
            view.seekPending = true;
            view.seekPosition = view.startPosition;
        } else {
            view.seekBar.setProgress((int) (1000L * position / view.duration));
        }
    }

    /** A seek by the user is kept within the trim. */
    public static void onSeekProgress(K4videoTrimK3Custom view, int progress, boolean fromUser) {
        if (!fromUser || view.duration == 0) {
            return;
        }
        int position = (int) ((long) view.duration * progress / 1000L);
        if (position < view.startPosition) {
            view.seekBar.setProgress((int) (1000L * view.startPosition / view.duration));
        } else if (position > view.endPosition) {
            view.seekBar.setProgress((int) (1000L * view.endPosition / view.duration));
        }
    }

    public void onSeekStopped(SeekBar bar) {
        handler.removeMessages(SHOW_PROGRESS);
        videoView.pause();
        playButton.setVisibility(View.VISIBLE);
        int position = (int) ((long) duration * bar.getProgress() / 1000L);
        videoView.seekTo(position);
        seekPending = false;
    }

    /** Thumb 0 moves the start, thumb 1 the end; value is a percentage of the video. */
    public static void onRangeChanged(K4videoTrimK3Custom view, int thumbNumber, float value) {
        int position = (int) (view.duration * value / 100f);
        if (thumbNumber == 0) {
            view.startPosition = position;
            view.videoView.seekTo(position);
        } else {
            view.endPosition = position;
        }
        view.seekPosition = view.startPosition;
        view.showTimes();
    }

    /** Takes the typed start (seconds) if it lies before the end. */
    public void applyStartInput(Context context) {
        int seconds = parse(startInput);
        if (seconds >= 0 && seconds * 1000 < endPosition) {
            startPosition = seconds * 1000;
            seekPosition = startPosition;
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
        int minutes = Math.max(parse(endInputFirst), 0);
        int seconds = Math.max(parse(endInputSecond), 0);
        int end = (minutes * 60 + seconds) * 1000;
        if (end > startPosition && end <= duration) {
            endPosition = end;
            rangeSeekbar.setThumbValue(100f * endPosition / duration, 1);
        }
        showTimes();
        hideKeyboard(context);
    }

    private static int parse(EditText input) {
        try {
            return Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void showTimes() {
        startInput.setText(String.valueOf(startPosition / 1000));
        endInputFirst.setText(String.valueOf(endPosition / 60000));
        endInputSecond.setText(String.valueOf(endPosition / 1000 % 60));
    }

    public void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
