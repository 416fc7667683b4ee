/*
 * Displays one chat file. For an image, Glide loads it into the image view and the play button is
 * hidden; for a video, the video view replaces the image view and the play button starts it; any
 * other type, audio included, keeps the play button, which plays through a MediaPlayer created on
 * the first tap. handleCompletion brings the button back when playback ends, and onStop releases
 * the audio player and pauses the video.
 */
package com.beldetro.pro.uikit.ui_components.messages.media_view;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.beldetro.pro.uikit.R;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Shows a chat file full screen: an image, or a video or audio with a play button. Extras:
 * "mediaUrl", "mediaType" ("image", "video", "audio"), "name" (the sender).
 */
public class BeldeTroMediaViewActivity extends AppCompatActivity {
    private ImageView imageView;
    private VideoView videoView;
    private ImageView playButton;
    /**
     * Created on the first play tap and released in onStop; null means no audio is loaded.
     */
    private MediaPlayer audioPlayer;
    private String mediaUrl;
    private String mediaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beldetro_media_view);
        mediaUrl = getIntent().getStringExtra("mediaUrl");
        mediaType = getIntent().getStringExtra("mediaType");
        MaterialToolbar toolbar = findViewById(R.id.media_view_toolbar);
        toolbar.setTitle(getIntent().getStringExtra("name"));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        imageView = findViewById(R.id.iv_media);
        videoView = findViewById(R.id.vv_media);
        playButton = findViewById(R.id.btn_play_media);
        playButton.setOnClickListener(v -> onPlayClick(this, v));
        if ("image".equals(mediaType)) {
            playButton.setVisibility(View.GONE);
            Glide.with(this).load(mediaUrl).into(imageView);
        } else if ("video".equals(mediaType)) {
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(mediaUrl));
            videoView.setOnCompletionListener(mp -> handleCompletion(this, mp));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        // A paused video keeps its position, while the audio player is released and is created
        // again on the next tap.
        if (videoView.isPlaying()) videoView.pause();
    }

    /** Plays the video or audio, or pauses it. */
    public static void onPlayClick(BeldeTroMediaViewActivity activity, View view) {
        if ("video".equals(activity.mediaType)) {
            if (activity.videoView.isPlaying()) {
                activity.videoView.pause();
            } else {
                activity.videoView.start();
                // The button hides once the video starts; handleCompletion shows it again at the
                // end.
                activity.playButton.setVisibility(View.GONE);
            }
            return;
        }
        // Every type other than video takes the audio path: a tap while playing pauses, and the
        // next tap resumes the same player.
        if (activity.audioPlayer != null && activity.audioPlayer.isPlaying()) {
            activity.audioPlayer.pause();
            return;
        }
        if (activity.audioPlayer == null) {
            activity.audioPlayer = MediaPlayer.create(activity, Uri.parse(activity.mediaUrl));
            // MediaPlayer.create returns null when the source cannot be prepared, and the tap then
            // does nothing.
            if (activity.audioPlayer == null) return;
            activity.audioPlayer.setOnCompletionListener(mp -> handleCompletion(activity, mp));
        }
        activity.audioPlayer.start();
    }

    /** At the end of playback the play button shows again. */
    public static void handleCompletion(BeldeTroMediaViewActivity activity, MediaPlayer mediaPlayer) {
        activity.playButton.setVisibility(View.VISIBLE);
    }
}
