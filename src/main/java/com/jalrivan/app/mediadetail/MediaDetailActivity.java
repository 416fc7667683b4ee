package com.jalrivan.app.mediadetail;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import app.core.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.c1_2;
import com.google.android.exoplayer2.d0_2;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.n_2;
import com.google.android.exoplayer2.o1_2;
import com.google.android.exoplayer2.p0_2;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;
import com.wang.avi.AVLoadingIndicatorView;

import dd.q_2;
import dd.r_2;
import dd.u_2;

import fd.j0_2;

import inapp2.e0_2;
import inapp2.l_2;

import connect.h_2;

import log.Logger;

import java.io.File;

import app.dispatch2.v_2;

/**
 * Plays one audio or video item of a post, chosen by EXTRA_POSITION. The item is played as HLS or
 * as a progressive stream depending on its path.
 */
public class MediaDetailActivity extends BaseActivity implements c1_2.c_2 {
    public static final int INITIAL_INDEX = 0;
    @BindView(R.id.prgb_media)
    AVLoadingIndicatorView prgbMedia;
    public Toolbar toolbar;
    @BindView(R.id.player_view_detail_media)
    StyledPlayerView playerViewDetailMedia;
    public Uri mediaUri;
    public d0_2 player;
    public int position;

    static {
        new q_2();
    }

    public void loadMedia() {
        // getExtras() must be non-null, and position must be a valid index into getMedia(), or the
        // lookups below throw.
        Post post = (Post) this.getIntent().getExtras().get("EXTRA_POST");
        position = getIntent().getIntExtra("EXTRA_POSITION", 0);
        getIntent().getLongExtra("EXTRA_SEEK", 0);
        if (post != null) {
            // For MEDIA posts, the item's own file type picks the base path; for AUDIO or VIDEO
            // posts, the post type picks it. Any other type plays nothing.
            if ("MEDIA".equalsIgnoreCase(post.getMediaType())) {
                String fileType = post.getMedia().get(position).getFileType();
                if ("AUDIO".equalsIgnoreCase(fileType) || "VIDEO".equalsIgnoreCase(fileType)) {
                    if ("AUDIO".equalsIgnoreCase(fileType)) {
                        playMedia(post, "https://node.app-host.example/post-media/audio/", position);
                    } else if ("VIDEO".equalsIgnoreCase(fileType)) {
                        playMedia(post, "https://node.app-host.example/post-media/video/", position);
                    }
                }
            } else if ("AUDIO".equalsIgnoreCase(post.getMediaType()) || "VIDEO".equalsIgnoreCase(post.getMediaType())) {
                if ("AUDIO".equalsIgnoreCase(post.getMediaType())) {
                    playMedia(post, "https://node.app-host.example/post-media/audio/", position);
                } else if ("VIDEO".equalsIgnoreCase(post.getMediaType())) {
                    playMedia(post, "https://node.app-host.example/post-media/video/", position);
                }
            }
        }
    }

    /**
     * Items with a name are streamed from a remote path; items without one are read from the local
     * file at getMediaName(). isFromYapp overrides baseUrl. For example, a video base path plus
     * the name "clip.mp4" gives ".../post-media/video/clip.mp4".
     */
    public void playMedia(Post post, String baseUrl, int position) {
        if (post.getMedia().get(position).getName() != null) {
            if (post.getMedia().get(position).isFromYapp())
                mediaUri = Uri.parse("https://node.app-host.example/post-media/yapp/" + post.getMedia().get(position).getName());
            else
                mediaUri = Uri.parse(baseUrl + post.getMedia().get(position).getName());
            try {
                // Matches "m3u8" anywhere in the path, not only as the extension; "/video/a.m3u8"
                // takes the HLS branch.
                if (mediaUri.getPath().contains("m3u8")) {
                    r_2.a_2 dataSourceFactory = new r_2.a_2(this);
                    HlsMediaSource hlsSource = new HlsMediaSource.Factory(dataSourceFactory).b(p0_2.a(mediaUri));
                    l_2 mediaSourceFactory = new l_2(dataSourceFactory);
                    k_2 renderersFactory = new k_2(this);
                    renderersFactory.c = true;
                    n_2.b_2 playerBuilder = new n_2.b_2(this, renderersFactory);
                    playerBuilder.c(mediaSourceFactory);
                    player = playerBuilder.a();
                    player.N(0);
                    player.k0(hlsSource);
                    player.A(true);
                } else {
                    r_2.a_2 dataSourceFactory = new r_2.a_2(this);
                    lb.f_2 extractorsFactory = new lb.f_2();
                    v_2 extractorFactory = new v_2(extractorsFactory, 13);
                    Object lock = new Object();
                    u_2 loadErrorPolicy = new u_2();
                    p0_2 mediaItem = p0_2.a(mediaUri);
                    mediaItem.b.getClass();
                    p0_2.d_2 drmConfig = mediaItem.b.c;
                    h_2 sessionManager;
                    // A DRM session manager is only built for items that carry a DRM configuration on API 18+
                    if (drmConfig != null && j0_2.a >= 18) {
                        synchronized (lock) {
                            kb.b_2 drmSessionManager = null;
                            if (!j0_2.a(drmConfig, null)) {
                                drmSessionManager = kb.c_2.b(drmConfig);
                            }
                            drmSessionManager.getClass();
                            sessionManager = drmSessionManager;
                        }
                    } else {
                        sessionManager = h_2.a;
                    }
                    e0_2 progressiveSource = new e0_2(mediaItem, dataSourceFactory, extractorFactory, sessionManager,
                            loadErrorPolicy, 1048576);
                    l_2 mediaSourceFactory = new l_2(dataSourceFactory);
                    k_2 renderersFactory = new k_2(this);
                    renderersFactory.c = true;
                    n_2.b_2 playerBuilder = new n_2.b_2(this, renderersFactory);
                    playerBuilder.c(mediaSourceFactory);
                    player = playerBuilder.a();
                    player.N(0);
                    player.k0(progressiveSource);
                    player.A(true);
                }
                // Any failure while building or starting the player is only logged, and the screen
                // is left without playback.
                player.e();
            } catch (Exception e) {
                Logger.log("Exo player error: ");
            }
        } else {
            // getMediaName() is used as a local file system path here.
            Uri uri = Uri.fromFile(new File(post.getMedia().get(position).getMediaName()));
            dd.n_2 dataSpec = new dd.n_2(uri);
            dd.v_2 fileDataSource = new dd.v_2();
            try {
                // A failure to open is only printed. The code below still runs, and anything it
                // throws is caught and logged.
                fileDataSource.a(dataSpec);
            } catch (dd.v_2.c_2 e) {
                e.printStackTrace();
            }
            try {
                if (fileDataSource.f.getPath().contains("m3u8")) {
                    r_2.a_2 dataSourceFactory = new r_2.a_2(this);
                    HlsMediaSource hlsSource = fileDataSource.f != null
                            ? new HlsMediaSource.Factory(dataSourceFactory).b(p0_2.a(fileDataSource.f)) : null;
                    l_2 mediaSourceFactory = new l_2(dataSourceFactory);
                    k_2 renderersFactory = new k_2(this);
                    renderersFactory.c = true;
                    n_2.b_2 playerBuilder = new n_2.b_2(this, renderersFactory);
                    playerBuilder.c(mediaSourceFactory);
                    player = playerBuilder.a();
                    player.N(0);
                    player.k0(hlsSource);
                    player.A(true);
                } else {
                    r_2.a_2 dataSourceFactory = new r_2.a_2(this);
                    e0_2 progressiveSource = null;
                    // If f is null, progressiveSource stays null and that null is what gets passed
                    // on.
                    if (fileDataSource.f != null) {
                        lb.f_2 extractorsFactory = new lb.f_2();
                        v_2 extractorFactory = new v_2(extractorsFactory, 13);
                        Object lock = new Object();
                        u_2 loadErrorPolicy = new u_2();
                        p0_2 mediaItem = p0_2.a(fileDataSource.f);
                        mediaItem.b.getClass();
                        p0_2.d_2 drmConfig = mediaItem.b.c;
                        h_2 sessionManager;
                        if (drmConfig != null && j0_2.a >= 18) {
                            synchronized (lock) {
                                kb.b_2 drmSessionManager = null;
                                if (!j0_2.a(drmConfig, null)) {
                                    drmSessionManager = kb.c_2.b(drmConfig);
                                }
                                drmSessionManager.getClass();
                                sessionManager = drmSessionManager;
                            }
                        } else {
                            sessionManager = h_2.a;
                        }
                        progressiveSource = new e0_2(mediaItem, dataSourceFactory, extractorFactory, sessionManager,
                                loadErrorPolicy, 1048576);
                    }
                    l_2 mediaSourceFactory = new l_2(dataSourceFactory);
                    k_2 renderersFactory = new k_2(this);
                    renderersFactory.c = true;
                    n_2.b_2 playerBuilder = new n_2.b_2(this, renderersFactory);
                    playerBuilder.c(mediaSourceFactory);
                    player = playerBuilder.a();
                    player.N(0);
                    player.k0(progressiveSource);
                    player.A(true);
                }
                player.e();
            } catch (Exception e) {
                Logger.log("Exo player error: ");
            }
        }
    }

    /**
     * The toolbar becomes the action bar, and the player view gets a listener that does nothing,
     * then takes focus.
     */
    public void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().n(true);
        playerViewDetailMedia.setControllerVisibilityListener(new ControllerVisibilityListener());
        playerViewDetailMedia.requestFocus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // If player was never created, for example for a non-media post, the calls below throw and
        // the exception is only logged.
        try {
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE: {
                    // In landscape the app bar is hidden
                    toolbar.setVisibility(View.GONE);
                    o1_2 timeline = player.T();
                    if (timeline != null) {
                        o1_2.c_2 window = timeline.m(player.L(), new o1_2.c_2());
                        if (!window.F && window.w) {
                            player.getCurrentPosition();
                        }
                    }
                    break;
                }
                case Configuration.ORIENTATION_PORTRAIT: {

                    toolbar.setVisibility(View.VISIBLE);
                    o1_2 timeline = player.T();
                    if (timeline != null) {
                        o1_2.c_2 window = timeline.m(player.L(), new o1_2.c_2());
                        if (!window.F && window.w) {
                            player.getCurrentPosition();
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Logger.log("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_media_details);
            // The screen stays on while this window is visible, and any orientation reported by
            // the sensor is allowed.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            // Must come before init(), which uses the @BindView field playerViewDetailMedia.
            ButterKnife.bind(this);
            applyStatusBarColor(this);
            init();
            loadMedia();
        } catch (Exception e) {
            // Any failure during setup is only logged, and the activity stays open in whatever
            // state it reached.
            Logger.log(": ");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopped and released on every pause. loadMedia() runs only from onCreate, so returning
        // to this screen does not rebuild the player.
        if (player != null) {
            player.stop();
            player.release();
        }
    }
}
