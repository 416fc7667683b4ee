/*
 * Builds the audio cell of a post in one of three layouts and keeps its child views in public
 * fields, so release, AudioSeekListener, AudioResetTask and the play-button listener can reach
 * them later. Each create method stores the context and post, inflates a layout, finds the same
 * views by id and ends with bindAudio. bindAudio shows the first media item's duration and
 * filename and wires the play button. release stops and frees the MediaPlayer, leaves the default
 * EventBus and restores the idle icons, and a "Stop media" AnalyticsEvent triggers it too.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.profile.adapter.ProfileClickListener;
import events.AnalyticsEvent;
import app.ui2.ViewInflater;

import org.greenrobot.eventbus.ThreadMode;

public final class AudioCellHolder {
    public TextView nameText;
    public ImageView audioIcon;
    public ImageView playStopButton;
    public Boolean isPlaying = Boolean.FALSE;
    public TextView durationText;
    /**
     * release touches the player, the event bus and the icons only while this is non-null.
     */
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    public Context context;
    /**
     * AudioSeekListener sets this the first time the shown progress reaches 5 seconds, so a post
     * view is sent once per playback; release clears it so the next playback can report again.
     */
    public boolean durationReported = false;
    public Post post;
    public ConstraintLayout audioCellLayout;

    /**
     * Stop, reset and release in that order leave the MediaPlayer unusable afterwards, so a new
     * one is needed to play again. The icons are reloaded through the stored context, so a create
     * method must have run first. durationReported is cleared even when there is no player.
     */
    public final void release() {
        this.durationReported = false;
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.stop();
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            EventBus.getDefault().unregister(this);
            this.isPlaying = Boolean.FALSE;
            this.playStopButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_play_home));
            this.audioIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.audioblack));
        }
    }

    public final View createAudioCell(Post post, LinearLayout linearLayout, Context context, AudioListener audioListener) {
        this.context = context;
        this.post = post;
        View view = ViewInflater.inflate(linearLayout, R.layout.post_audio_cell, linearLayout, false);
        this.audioIcon = (ImageView) view.findViewById(R.id.audio);
        this.playStopButton = (ImageView) view.findViewById(R.id.audio_play_stop);
        this.seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        this.nameText = (TextView) view.findViewById(R.id.audio_name_home);
        this.durationText = (TextView) view.findViewById(R.id.audio_duration);
        ImageView imageView = (ImageView) view.findViewById(R.id.audio_thumbnail_image);
        bindAudio(post);
        return view;
    }

    public final View createConstrainedAudioCell(Post post, boolean isAutoPlay, LinearLayout linearLayout, Context context) {
        this.context = context;
        this.post = post;
        View view = ViewInflater.inflate(linearLayout, R.layout.post_audio_cell, linearLayout, false);
        this.audioIcon = (ImageView) view.findViewById(R.id.audio);
        this.playStopButton = (ImageView) view.findViewById(R.id.audio_play_stop);
        this.seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        this.nameText = (TextView) view.findViewById(R.id.audio_name_home);
        this.durationText = (TextView) view.findViewById(R.id.audio_duration);
        ImageView imageView = (ImageView) view.findViewById(R.id.audio_thumbnail_image);
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.constraintaudiocell);
        this.audioCellLayout = constraintLayout;
        if (isAutoPlay) {
            // 16dp side margins and a fixed 200dp height
            Resources resources = context.getResources();
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so on a screen with density 2.0 the margin
            // becomes 32 px and the height 400 px; the int casts drop any fraction.
            int margin = (int) TypedValue.applyDimension(1, 16.0f, resources.getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(1, 200.0f, resources.getDisplayMetrics());
            // Both -1 values are MATCH_PARENT; the height is then replaced while the width stays
            // full, and these fresh params replace whatever layout params the root had.
            ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(-1, -1);
            params.height = height;
            params.setMargins(margin, 0, margin, 0);
            constraintLayout.setLayoutParams(params);
        }
        bindAudio(post);
        return view;
    }

    /**
     * Comment-sheet version: it uses post_audio_comment_cell and makes the whole root layout
     * clickable through a ClickDispatcher built with the post, kind 16 and the context, besides
     * the play button that bindAudio wires.
     */
    public final View createAudioCommentCell(Post post, LinearLayout linearLayout, Context context, AudioListener audioListener) {
        this.context = context;
        this.post = post;
        View view = ViewInflater.inflate(linearLayout, R.layout.post_audio_comment_cell, linearLayout, false);
        this.audioIcon = (ImageView) view.findViewById(R.id.audio);
        this.playStopButton = (ImageView) view.findViewById(R.id.audio_play_stop);
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.constraintaudiocell);
        this.seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        this.nameText = (TextView) view.findViewById(R.id.audio_name_home);
        this.durationText = (TextView) view.findViewById(R.id.audio_duration);
        ImageView imageView = (ImageView) view.findViewById(R.id.audio_thumbnail_image);
        constraintLayout.setOnClickListener(
                new com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher(post, 16, context));
        bindAudio(post);
        return view;
    }

    /**
     * Does nothing when the post has no media; otherwise only the first media item is used.
     * audioDuration starts empty and takes the raw duration string only after it parses as an int,
     * so that string, possibly empty, is what the play-button listener receives.
     */
    public final void bindAudio(Post post) {
        String str = "";
        if (post.getMedia() != null && post.getMedia().size() > 0) {
            String audioDuration = str;
            try {
                if (post.getMedia().get(0).getDuration() != null) {
                    String duration = post.getMedia().get(0).getDuration();
                    // Parsing normalises the text, so "007" shows as "7"; a value such as "4.2"
                    // throws before audioDuration is set, the exception is swallowed and the label
                    // keeps its layout text.
                    this.durationText.setText(Integer.parseInt(duration) + "");
                    audioDuration = duration;
                }
            } catch (Exception e) {
            }
            this.nameText.setText(post.getMedia().get(0).getFilename());
            this.playStopButton.setOnClickListener(new ProfileClickListener(7, this, audioDuration, post));
        }
    }

    /**
     * Delivered on the main thread, so release may touch the views; the match ignores case, so
     * "STOP MEDIA" also stops playback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AnalyticsEvent analyticsEvent) {
        if (analyticsEvent.action.equalsIgnoreCase("Stop media")) {
            release();
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    public interface AudioListener {
        default void onAudioStarted() {}

        default void onAudioPaused() {}

        default void onAudioCompleted() {}

        /** Overridden by the comment sheets (each with an empty body); the cell reports through the three above. */
        default void onAudioStopped() {}

        default void onAudioComplete() {}
    }

    /** The audio of a post in the comments sheet: createAudioCommentCell under the name the sheet calls. */
    public final View bindAudio(Post post, LinearLayout linearLayout, Context context, AudioListener audioListener) {
        return createAudioCommentCell(post, linearLayout, context, audioListener);
    }
}
