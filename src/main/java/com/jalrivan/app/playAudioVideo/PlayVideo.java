package com.jalrivan.app.playAudioVideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.i1;

import app.core.BaseActivity;

import app.dispatch2.CallbackAdapter2;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.d0_2;
import com.google.android.exoplayer2.n_2;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalrivan.app.R;
import com.wang.avi.AVLoadingIndicatorView;

import dd.r_2;
import dd.u_2;

import fd.j0_2;

import inapp2.e0_2;
import inapp2.l_2;

import connect.h_2;

import lb.f_2;

import mediaviewer.PlayerStateListener;

/**
 * Plays the video from the "url" extra. Paths containing "m3u8" go to an HLS source; everything
 * else gets a hand-built progressive source.
 */
public class PlayVideo extends BaseActivity {

    public StyledPlayerView playerView;
    public AVLoadingIndicatorView loadingIndicator;
    public d0_2 player;
    public static final int DEFAULT_VALUE = 0;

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
        // A missing extra, or a URI with no path, fails inside the try below and closes the
        // screen.
        String url = intent.getStringExtra("url");
        try {
            Uri videoUri = Uri.parse(url);
            // This is a substring test on the whole path, not an extension check. "/v/master.m3u8"
            // matches, and so does "/m3u8/clip.mp4".
            if (videoUri.getPath().contains("m3u8")){
                r_2.a_2 dataSourceFactory = new r_2.a_2(this);
                MediaItem mediaItem = MediaItem.a(videoUri);
                HlsMediaSource source = new HlsMediaSource.Factory(dataSourceFactory).b(mediaItem);
                // Create a MediaSourceFactory.
                l_2 mediaSourceFactory = new l_2(dataSourceFactory);

                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                renderersFactory.c = true;
                n_2.b_2 builder2 = new n_2.b_2(this,renderersFactory);
                n_2.b_2 builder = builder2;
                builder.c(mediaSourceFactory);
                d0_2 player2 =builder.a();
                player = player2;
                player.N(0);
                player.k0(source);

            } else {
                r_2.a_2 dataSourceFactory = new r_2.a_2(this);
                f_2 extractorsFactory = new f_2();
                CallbackAdapter2 mediaSourceFactory =new CallbackAdapter2(extractorsFactory, 13);

                Object lock = new Object();
                u_2 loadErrorHandlingPolicy = new u_2();

                MediaItem mediaItem = MediaItem.a(videoUri);
                MediaItem.g_2 localConfiguration = (mediaItem.b);
                // These getClass calls act as null checks. A media item without b throws here and
                // ends in the catch.
                localConfiguration.getClass();
                MediaItem.g_2 playbackProperties = mediaItem.b;
                playbackProperties.getClass();
                MediaItem.DrmConfiguration drmConfiguration = mediaItem.b.c;
                // Resolve the DRM session manager for the media item.
                h_2 drmSessionManager;
                // A separate session manager is made only when the item carries a DRM
                // configuration and j0_2.a is at least 18. Every other case uses h_2.a.
                if (drmConfiguration != null && j0_2.a >= 18) {
                    synchronized (lock) {
                        drmSessionManager = null;
                        if (!j0_2.a(drmConfiguration, null)) {
                            drmSessionManager = kb.c_2.b(drmConfiguration);
                        }
                        // If j0_2.a(...) returned true, the manager is still null, and this throws
                        // into the outer catch, which closes the activity.
                        drmSessionManager.getClass();
                    }
                }
                else {
                    drmSessionManager = h_2.a;
                }
                e0_2 mediasource = new e0_2(mediaItem, dataSourceFactory, mediaSourceFactory, drmSessionManager,loadErrorHandlingPolicy,1048576);
                // Create a MediaSourceFactory.
                l_2 mediaSourceFactory2 = new l_2(dataSourceFactory);
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                renderersFactory.c = true;
                n_2.b_2 builder2 = new n_2.b_2(this,renderersFactory);
                n_2.b_2 builder = builder2;
                builder.c(mediaSourceFactory2);
                d0_2 player2 =builder.a();
                player = player2;
                player.N(0);
                player.k0(mediasource);
            }
            playerView.setPlayer(player);
            player.e();
            d0_2 currentPlayer = this.player;
            PlayerStateListener stateListener = new PlayerStateListener(this);
            currentPlayer.l.a(stateListener);
            player.A(true);
        }catch (Exception e){
            if (loadingIndicator != null) {
                loadingIndicator.smoothToHide();
            }
            finish();
            Log.e("TAG", "Error : " + e.toString());
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Relies on player having been built in onCreate.
            player.stop();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The no-argument Handler posts to the main thread's looper. A new delayed task is queued
        // 4000 ms after every resume.
        new Handler().postDelayed(new i1(this,19),4000);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
