/*
 * Plays one audio or video item of a post full-screen with ExoPlayer, either streamed from a
 * server path or read from a local file. onCreate binds the views, sets up the toolbar and calls
 * loadMedia. loadMedia picks the item and base URL from the intent and hands off to playMedia,
 * which builds and prepares the player. The player exists only between resume and pause: onPause
 * saves the playback position into the intent's EXTRA_SEEK extra and releases the player, and
 * onResume rebuilds it through loadMedia, which seeks back to that saved position. Orientation
 * changes only toggle the toolbar.
 */
package com.jalrivan.app.mediadetail;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.core.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;
import com.wang.avi.AVLoadingIndicatorView;

import log.Logger;

import java.io.File;


public class MediaDetailActivity extends BaseActivity implements Player.Listener {
    public static final int INITIAL_INDEX = 0;
    /**
     * Both bound fields are filled by MediaDetailActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, so they are null before that.
     */
    @BindView(R.id.prgb_media)
    AVLoadingIndicatorView prgbMedia;
    public Toolbar toolbar;
    @BindView(R.id.player_view_detail_media)
    StyledPlayerView playerViewDetailMedia;
    /**
     * URI of the last remote item played; the local file branch leaves it unchanged.
     */
    public Uri mediaUri;
    /**
     * Non-null between a build in playMedia and the next onPause; onResume uses null to decide
     * whether to rebuild.
     */
    public ExoPlayer player;
    /**
     * Index into post.getMedia() of the item to play.
     */
    public int position;

    static {
        new DefaultHttpDataSource.Factory();
    }

    public void loadMedia() {
        // Extras are read fresh on each call, so the EXTRA_SEEK written by onPause is picked up on
        // the next call; seek is 0 on first launch.
        Post post = (Post) this.getIntent().getExtras().get("EXTRA_POST");
        position = getIntent().getIntExtra("EXTRA_POSITION", 0);
        long seek = getIntent().getLongExtra("EXTRA_SEEK", 0);
        if (post != null) {
            // For a MEDIA post, the item's own file type picks the base URL; for an AUDIO or VIDEO
            // post, the post type does. Any other type builds no player. Example: a MEDIA post
            // with position 2 and item 2 of type VIDEO goes to the video base URL.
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
        // Only a built player is attached to the view and moved to the saved position, which is in
        // milliseconds as returned by getCurrentPosition.
        if (player != null) {
            playerViewDetailMedia.setPlayer(player);
            player.seekTo(seek);
        }
    }

    public void playMedia(Post post, String baseUrl, int position) {
        // A non-null name means a remote item; a null name falls through to the local file branch,
        // which uses getMediaName as a file path.
        if (post.getMedia().get(position).getName() != null) {
            // Items flagged by isFromYapp ignore baseUrl and use the fixed yapp path instead.
            if (post.getMedia().get(position).isFromYapp())
                mediaUri = Uri.parse("https://node.app-host.example/post-media/yapp/" + post.getMedia().get(position).getName());
            else
                mediaUri = Uri.parse(baseUrl + post.getMedia().get(position).getName());
            try {
                // The source type depends only on whether the URI path contains "m3u8": such paths
                // are played as HLS, and all others as progressive media.
                if (mediaUri.getPath().contains("m3u8")) {
                    DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);
                    HlsMediaSource hlsSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(mediaUri));
                    DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
                    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                    // Decoder fallback lets a renderer try another decoder if the preferred one
                    // fails to initialise.
                    renderersFactory.setEnableDecoderFallback(true);
                    ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);
                    // The source passed to setMediaSource below is used as given; this factory
                    // only applies to items added as MediaItems.
                    playerBuilder.setMediaSourceFactory(mediaSourceFactory);
                    player = playerBuilder.build();
                    // Plays once, and playback starts as soon as prepare() has loaded enough.
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    player.setMediaSource(hlsSource);
                    player.setPlayWhenReady(true);
                } else {
                    DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);
                    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                    MediaItem mediaItem = MediaItem.fromUri(mediaUri);
                    // Throws NullPointerException if the item has no local configuration, which
                    // the catch below handles.
                    mediaItem.localConfiguration.getClass();
                    // A DRM session manager is only built for items that carry a DRM configuration on API 18+
                    DrmSessionManager sessionManager = new DefaultDrmSessionManagerProvider().get(mediaItem);
                    ProgressiveMediaSource progressiveSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                            .setDrmSessionManagerProvider(item -> sessionManager)
                            .setLoadErrorHandlingPolicy(loadErrorPolicy)
                            .setContinueLoadingCheckIntervalBytes(1048576)
                            .createMediaSource(mediaItem);
                    DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
                    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                    renderersFactory.setEnableDecoderFallback(true);
                    ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);
                    playerBuilder.setMediaSourceFactory(mediaSourceFactory);
                    player = playerBuilder.build();
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    player.setMediaSource(progressiveSource);
                    player.setPlayWhenReady(true);
                }
                // Any failure while building or starting the player is logged and shown, and the
                // screen is left without playback.
                player.prepare();
            } catch (Exception e) {
                Logger.log("Exo player error: " + e.getMessage());
                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        } else {
            // The local path comes from getMediaName(), not getName().
            Uri uri = Uri.fromFile(new File(post.getMedia().get(position).getMediaName()));
            DataSpec dataSpec = new DataSpec(uri);
            // Opened to confirm the file can be read and to get its resolved URI; it is closed
            // again after the player is built.
            FileDataSource fileDataSource = new FileDataSource();
            try {
                // A failure to open is printed, and nothing is played.
                fileDataSource.open(dataSpec);
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
                return;
            }
            try {
                // Applies the same m3u8 rule as the remote branch to the opened file's URI path.
                if (fileDataSource.getUri().getPath().contains("m3u8")) {
                    DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);
                    HlsMediaSource hlsSource = fileDataSource.getUri() != null
                            ? new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(fileDataSource.getUri())) : null;
                    DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
                    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                    renderersFactory.setEnableDecoderFallback(true);
                    ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);
                    playerBuilder.setMediaSourceFactory(mediaSourceFactory);
                    player = playerBuilder.build();
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    player.setMediaSource(hlsSource);
                    player.setPlayWhenReady(true);
                } else {
                    DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);
                    // Stays null if the data source reports no URI.
                    ProgressiveMediaSource progressiveSource = null;
                    if (fileDataSource.getUri() != null) {
                        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                        MediaItem mediaItem = MediaItem.fromUri(fileDataSource.getUri());
                        mediaItem.localConfiguration.getClass();
                        // A DRM session manager is only built for items that carry a DRM configuration on API 18+
                        DrmSessionManager sessionManager = new DefaultDrmSessionManagerProvider().get(mediaItem);
                        progressiveSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                                .setDrmSessionManagerProvider(item -> sessionManager)
                                .setLoadErrorHandlingPolicy(loadErrorPolicy)
                                .setContinueLoadingCheckIntervalBytes(1048576)
                                .createMediaSource(mediaItem);
                    }
                    DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
                    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                    renderersFactory.setEnableDecoderFallback(true);
                    ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, renderersFactory);
                    playerBuilder.setMediaSourceFactory(mediaSourceFactory);
                    player = playerBuilder.build();
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    player.setMediaSource(progressiveSource);
                    player.setPlayWhenReady(true);
                }
                player.prepare();
            } catch (Exception e) {
                Logger.log("Exo player error: " + e.getMessage());
                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
            // Runs whether or not building the player succeeded; a failure to close is only
            // printed.
            try {
                fileDataSource.close();
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
        }
    }

    public void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The listener does nothing, so showing or hiding the controller has no side effects here.
        playerViewDetailMedia.setControllerVisibilityListener(new ControllerVisibilityListener());
        // Gives focus to the player view so it receives key events.
        playerViewDetailMedia.requestFocus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Only the toolbar visibility has an effect: hidden in landscape, shown in portrait.
            // The timeline look-up reads the current position and discards it.
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE: {
                    // In landscape the app bar is hidden
                    toolbar.setVisibility(View.GONE);
                    Timeline timeline = player.getCurrentTimeline();
                    if (timeline != null) {
                        Timeline.Window window = timeline.getWindow(player.getCurrentMediaItemIndex(), new Timeline.Window());
                        if (!window.isDynamic && window.isSeekable) {
                            player.getCurrentPosition();
                        }
                    }
                    break;
                }
                case Configuration.ORIENTATION_PORTRAIT: {

                    toolbar.setVisibility(View.VISIBLE);
                    Timeline timeline = player.getCurrentTimeline();
                    if (timeline != null) {
                        Timeline.Window window = timeline.getWindow(player.getCurrentMediaItemIndex(), new Timeline.Window());
                        if (!window.isDynamic && window.isSeekable) {
                            player.getCurrentPosition();
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception here is logged with an empty message, and the change is otherwise
            // ignored.
            Logger.log("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_media_details);
            // Keeps the screen on while this window is visible.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Full sensor lets the screen rotate to any of the four orientations, regardless of
            // the device's rotation lock.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            // Must run before init and loadMedia, which use the bound player view.
            ButterKnife.bind(this);
            applyStatusBarColor(this);
            init();
            // Builds the first player; the onResume that follows finds player non-null and skips a
            // second build.
            loadMedia();
        } catch (Exception e) {
            // Any failure during setup is logged, and the activity is closed.
            Logger.log(": " + e.getMessage());
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopped and released on every pause. onResume() rebuilds the player from the position
        // saved here.
        if (player != null) {
            getIntent().putExtra("EXTRA_SEEK", player.getCurrentPosition());
            player.stop();
            player.release();
            // Nulling the field is what makes onResume rebuild the player.
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is null after onPause, so returning to the screen rebuilds it and seeks back;
        // on the first resume after onCreate, the player built there is kept.
        if (player == null) {
            loadMedia();
        }
    }
}
