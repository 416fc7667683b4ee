/*
 * Plays one video whose address comes from the launching intent's "url" extra, in a full-screen
 * view with a back button. onCreate picks HLS playback when the URI path contains "m3u8" and
 * progressive playback otherwise. It then builds an ExoPlayer with decoder fallback, attaches it
 * to the StyledPlayerView, prepares it, registers a PlayerStateListener and starts playing. Any
 * exception during setup hides the loading indicator, finishes the activity and logs the error.
 * onPause and onResume carry the play-when-ready state across a pause through resumePlayback, and
 * onDestroy releases the player and clears the field.
 */
package com.jalrivan.app.playAudioVideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import app.core.BaseActivity;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.jalrivan.app.R;
import com.wang.avi.AVLoadingIndicatorView;

import mediaviewer.PlayerStateListener;

public class PlayVideo extends BaseActivity {

    public StyledPlayerView playerView;
    public AVLoadingIndicatorView loadingIndicator;
    public ExoPlayer player;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Remembers whether playback was wanted when the activity paused, so that onResume restarts
     * only a video that was playing.
     */
    private boolean resumePlayback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_video);

        playerView = findViewById(R.id.idExoPlayerVIew);
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.prgb_media);
        Intent intent = getIntent();
        // A missing extra gives null, which makes Uri.parse throw and ends in the catch.
        String url = intent.getStringExtra("url");
        try {
            Uri videoUri = Uri.parse(url);
            // Example: a path ending in "/index.m3u8" takes the HLS branch and one ending in
            // "/clip.mp4" takes the progressive branch. Only the path is tested, so a query string
            // plays no part.
            if (videoUri.getPath().contains("m3u8")){
                DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);
                MediaItem mediaItem = MediaItem.fromUri(videoUri);
                // This explicit source is what plays. The builder's media source factory is used
                // only for items given as MediaItem, and setMediaSource bypasses it.
                HlsMediaSource source = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
                // Create a MediaSourceFactory.
                DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);

                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                // Decoder fallback lets a renderer try another decoder when the first one fails to
                // initialise.
                renderersFactory.setEnableDecoderFallback(true);
                ExoPlayer.Builder builder2 = new ExoPlayer.Builder(this,renderersFactory);
                ExoPlayer.Builder builder = builder2;
                builder.setMediaSourceFactory(mediaSourceFactory);
                ExoPlayer player2 =builder.build();
                player = player2;
                // With repeat off, playback stops at the end of the video.
                player.setRepeatMode(ExoPlayer.REPEAT_MODE_OFF);
                player.setMediaSource(source);

            } else {
                DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

                DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();

                MediaItem mediaItem = MediaItem.fromUri(videoUri);
                MediaItem.LocalConfiguration localConfiguration = (mediaItem.localConfiguration);
                // These getClass calls act as null checks. A media item without a local
                // configuration throws here and ends in the catch.
                localConfiguration.getClass();
                // Resolve the DRM session manager for the media item: a separate session manager
                // is made only when the item carries a DRM configuration (on API 18 and up).
                DrmSessionManager drmSessionManager = new DefaultDrmSessionManagerProvider().get(mediaItem);
                // Progressive source for single files. Extractors are picked from the container
                // format, the DRM manager resolved above serves every item, load errors follow the
                // default retry policy, and the loader checks whether to keep buffering every
                // 1048576 bytes (1 MiB).
                ProgressiveMediaSource mediasource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                        .setDrmSessionManagerProvider(item -> drmSessionManager)
                        .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                        .setContinueLoadingCheckIntervalBytes(1048576)
                        .createMediaSource(mediaItem);
                // Create a MediaSourceFactory.
                DefaultMediaSourceFactory mediaSourceFactory2 = new DefaultMediaSourceFactory(dataSourceFactory);
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                renderersFactory.setEnableDecoderFallback(true);
                ExoPlayer.Builder builder2 = new ExoPlayer.Builder(this,renderersFactory);
                ExoPlayer.Builder builder = builder2;
                builder.setMediaSourceFactory(mediaSourceFactory2);
                ExoPlayer player2 =builder.build();
                player = player2;
                player.setRepeatMode(ExoPlayer.REPEAT_MODE_OFF);
                player.setMediaSource(mediasource);
            }
            // Order: bind the view, prepare, add the listener, then ask to play.
            // setPlayWhenReady(true) makes playback begin as soon as enough is buffered.
            playerView.setPlayer(player);
            player.prepare();
            ExoPlayer currentPlayer = this.player;
            PlayerStateListener stateListener = new PlayerStateListener(this);
            currentPlayer.addListener(stateListener);
            player.setPlayWhenReady(true);
        }catch (Exception e){
            if (loadingIndicator != null) {
                loadingIndicator.smoothToHide();
            }
            // The activity closes instead of showing an empty player; the error is logged after
            // finish has been requested.
            finish();
            Log.e("TAG", "Error : " + e.toString());
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key stops playback and finishes the activity here, returning true so the key
        // counts as handled. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            player.stop();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only a player that was playing when paused is restarted. The flag is cleared so that a
        // later resume without a pause in between changes nothing.
        if (player != null && resumePlayback) {
            player.setPlayWhenReady(true);
            resumePlayback = false;
        }
        // The no-argument Handler posts to the main thread's looper. A new delayed task is queued
        // 4000 ms after every resume: it hides the player's controls.
        new Handler().postDelayed(() -> playerView.hideController(),4000);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (player != null) {
            // Saves the intent to play before pausing, so a video the user had paused stays paused
            // after resume.
            resumePlayback = player.getPlayWhenReady();
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            // release frees the player's decoders and loaders, and nulling the field keeps the
            // null checks elsewhere from touching a released player.
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
