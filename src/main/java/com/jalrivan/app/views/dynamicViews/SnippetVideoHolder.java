/*
 * Builds the snippet video cell of a post, in a feed version and a comments-sheet version, and
 * keeps its views in fields for the click dispatcher objects it creates. Each create method
 * inflates its layout, finds the player, controls, thumbnail and end-panel views, loads a frame
 * image for the first media item, wires taps and registers the holder on the default EventBus. A
 * "Stop media" AnalyticsEvent pauses playback and saves the position as the root view's tag. A
 * VolumeEvent flips the static volume shared by all cells. openScrolls opens ScrollsActivity with
 * a type chosen from the post's type.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalrivan.app.R;
import com.jalrivan.app.allhomevideos.adapter.MultiActionClickListener;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher;
import com.jalrivan.app.roundtable.view.fragment.ClickDispatcher;
import com.jalrivan.app.roundtable.view.fragment.ClickRouter;
import com.jalrivan.app.scrolls.activities.ScrollsActivity;
import com.jalrivan.app.utils.ImageUtils;
import com.wang.avi.AVLoadingIndicatorView;
import app.core.AppState;
import events.AnalyticsEvent;
import events.VolumeEvent;
import log.Logger;
import org.greenrobot.eventbus.ThreadMode;
import app.ui2.ViewInflater;

public final class SnippetVideoHolder {

    public View rootView;
    public StyledPlayerView playerView;
    public Post post;
    /**
     * The volume methods apply volume to this player. In the VolumeEvent handler a null player or
     * mute button throws and the exception is swallowed, but by then the static volume has already
     * changed.
     */
    public ExoPlayer player;
    public Context context;
    public AVLoadingIndicatorView pbSnippet;
    public ImageButton exoPause, exoPlay, exoQuality;
    /**
     * Not found in the layouts; it stays null until setMuteButton is called, and the autoplay path
     * skips it while it is null.
     */
    public ImageView mute;
    public CardView card_video;
    // Playback volume shared by all snippet cells: 0 when muted, 1 otherwise.
    public static float volume;
    public ConstraintLayout clVideoImage, clVideoEnd;
    // Second names of exoPlay, exoPause, clVideoEnd and pbSnippet, as PlayerStateListener reads
    // them; set together with them.
    public ImageButton playButton, pauseButton;
    public ConstraintLayout videoEndLayout;
    public AVLoadingIndicatorView loadingIndicator;

    public SnippetVideoHolder() {

        Handler handler = new Handler();

    }

    /**
     * Feed version: inflates post_snippet_video_cell with the parent's context, wires the
     * more-snippets row, the view-more and watch-again buttons, the thumbnail and the play mark,
     * and can start playback at once.
     */
    public final View createVideoCell(Post post, LinearLayout linearLayout, boolean isAutoPlay) {

        this.post = post;
        context = linearLayout.getContext();
        rootView = ViewInflater.inflate(linearLayout, R.layout
                        .post_snippet_video_cell,
                linearLayout, false);
        playerView = rootView.findViewById(R.id.post_exo_player);
        ImageView img_thum = (ImageView) rootView.findViewById(R.id.image_thumbnail);
        ImageView img_play = (ImageView) rootView.findViewById(R.id.image_play);

        exoPause = (ImageButton) rootView.findViewById(R.id.exo_pause);
        exoPlay = (ImageButton) rootView.findViewById(R.id.exo_play);
        playButton = exoPlay;
        pauseButton = exoPause;
        exoQuality = (ImageButton) rootView.findViewById(R.id.exo_quality);
        card_video = (CardView) rootView.findViewById(R.id.card_video);
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.constraintvideocell);

        clVideoImage = (ConstraintLayout) rootView.findViewById(R.id.clVideoImage);
        clVideoEnd = (ConstraintLayout) rootView.findViewById(R.id.clVideoEnd);
        videoEndLayout = clVideoEnd;
        Button btnViewMore = (Button) rootView.findViewById(R.id.btnViewMore);
        Button btnWatchAgain = (Button) rootView.findViewById(R.id.btnWatchAgain);

        pbSnippet = (AVLoadingIndicatorView) rootView.findViewById(R.id.pbSnippet);
        loadingIndicator = pbSnippet;

        LinearLayoutCompat llMoreSnippets = (LinearLayoutCompat) rootView.findViewById(R.id
                .llMoreSnippets);
        llMoreSnippets.setOnClickListener(
                new com.beldetro.pro.uikit.ui_components.messages.thread_message_list.DispatchingClickListener(this, 17, post));

        // The thumbnail tap goes to MediaClickListener with mode 0; the comment version passes 1.
        img_thum.setOnClickListener(new MediaClickListener(this, post, 0));
        btnViewMore.setOnClickListener(new MultiActionClickListener(this, 13, post));
        btnViewMore.setText(context.getString(R.string.view_more_in_scrolls));
        btnWatchAgain.setOnClickListener(new ClickRouter(this, 19));

        // No media means no frame image; otherwise the first item's name is appended to the frame
        // base URL.
        if (!post.getMedia().isEmpty()) {

            String url_frame = "https://node.example/post-media/frame/" + post.getMedia().get(0).getName();
            ImageUtils.loadImage(context, url_frame, img_thum);
        }

        img_play.setOnClickListener(new ClickActionDispatcher(this, 20));

        // Registering before the autoplay click lets the cell hear "Stop media" even before its
        // view is attached.
        registerWhileAttached(rootView);

        // Autoplay simulates a tap on the play mark and then, if a mute button is set by then, a
        // tap on it.
        if (isAutoPlay) {
            img_play.callOnClick();
            if (mute != null) {
                mute.callOnClick();
            }
        }
        return rootView;
    }

    /**
     * A watch-again request replaces the URL with an empty string. The post type picks the
     * AppState type constant, with defaultType for any other value; a null type throws, since a
     * switch on a null String raises NullPointerException.
     */
    public final void openScrolls(String url, Boolean isWatchAgain) {

        if (isWatchAgain) {
            url = "";
        }

        switch (post.getType()) {

            case "BKK_POST":
                ScrollsActivity.IntentFactory.startWithRedirect(context, url, AppState.bkkPostType);
                break;
            case "K3_POST":
                ScrollsActivity.IntentFactory.startWithRedirect(context, url, AppState.k3PostType);
                break;
            case "EXPERT_BKK_POST":
                ScrollsActivity.IntentFactory.startWithRedirect(context, url, AppState.expertBkkPostType);
                break;
            case "SNIPPET":
                ScrollsActivity.IntentFactory.startWithRedirect(context, url, AppState.snippetType);
                break;
            default:
                ScrollsActivity.IntentFactory.startWithRedirect(context, url, AppState.defaultType);
                break;
        }
    }

    /**
     * Only a player that is attached to the view and currently playing is paused. It is not
     * released, and its position in milliseconds is stored as a Long tag on rootView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AnalyticsEvent event) {

        String source = event.source;
        String action = event.action;
        Logger.log("event >> " + source + ": " + action);

        if (action.equalsIgnoreCase("Stop media")) {
            if (playerView.getPlayer() != null) {
                if (playerView.getPlayer().isPlaying()) {
                    playerView.getPlayer().setPlayWhenReady(false);
                    rootView.setTag(playerView.getPlayer().getCurrentPosition());
                }
            }
        }
    }

    /**
     * Comments-sheet version: uses post_snippet_video_comment_cell, routes thumbnail, view-more
     * and more-snippets taps through the play mark, hides the more-snippets row, sets no
     * watch-again listener and never autoplays.
     */
    public final View createVideoCommentCell(Post post, LinearLayout linearLayout) {

        this.post = post;

        context = linearLayout.getContext();
        rootView = ViewInflater.inflate(linearLayout, R.layout
                        .post_snippet_video_comment_cell,
                linearLayout, false);
        playerView = rootView.findViewById(R.id.post_exo_player);
        ImageView img_thum = (ImageView) rootView.findViewById(R.id.image_thumbnail);
        ImageView img_play = (ImageView) rootView.findViewById(R.id.image_play);


        exoPause = (ImageButton) rootView.findViewById(R.id.exo_pause);
        exoPlay = (ImageButton) rootView.findViewById(R.id.exo_play);
        playButton = exoPlay;
        pauseButton = exoPause;
        exoQuality = (ImageButton) rootView.findViewById(R.id.exo_quality);
        card_video = (CardView) rootView.findViewById(R.id.card_video);
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.constraintvideocell);

        clVideoImage = (ConstraintLayout) rootView.findViewById(R.id.clVideoImage);
        clVideoEnd = (ConstraintLayout) rootView.findViewById(R.id.clVideoEnd);
        videoEndLayout = clVideoEnd;
        Button btnViewMore = (Button) rootView.findViewById(R.id.btnViewMore);
        Button btnWatchAgain = (Button) rootView.findViewById(R.id.btnWatchAgain);

        pbSnippet = (AVLoadingIndicatorView) rootView.findViewById(R.id.pbSnippet);
        loadingIndicator = pbSnippet;

        LinearLayoutCompat llMoreSnippets = (LinearLayoutCompat) rootView.findViewById(R.id.llMoreSnippets);
        llMoreSnippets.setOnClickListener(new ClickActionDispatcher(img_play, 21));

        // A thumbnail tap is replayed as a tap on the play mark, so both run its
        // MediaClickListener.
        img_thum.setOnClickListener(v -> img_play.performClick());
        btnViewMore.setOnClickListener(new ClickDispatcher(img_play, 17));
        btnViewMore.setText(context.getString(R.string.view_more_in_scrolls));

        if (!post.getMedia().isEmpty()) {

            String url_frame = "https://node.example/post-media/frame/" + post.getMedia().get(0).getName();
            ImageUtils.loadImage(context, url_frame, img_thum);
        }

        img_play.setOnClickListener(new MediaClickListener(this, post, 1));

        // The row keeps its listener but is hidden, so it cannot be tapped in this version.
        llMoreSnippets.setVisibility(View.GONE);
        registerWhileAttached(rootView);


        return rootView;
    }

    /**
     * The mapping is inverted: event.volume 1 means mute and sets volume to 0f, and any other
     * value unmutes with 1f. Each registered holder gets the event and sets its own player, while
     * the static volume is shared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VolumeEvent event) {
        try {

            if (event.volume == 1) {
                volume = 0f;
                mute.setImageResource(R.drawable.ic_snippet_mute);
            } else {
                volume = 1f;
                mute.setImageResource(R.drawable.ic_snippet_unmute);
            }
            player.setVolume(volume);
        } catch (Exception e) {

        }
    }

    /**
     * AppState.isMuted forces volume to 0f. Otherwise the icon follows the stored volume: unmute
     * only for exactly 1f, mute for anything else. Unlike the event handler nothing is caught
     * here, so mute and player must both be set.
     */
    public final void updateVolumeIcon() {
        if (AppState.isMuted) {
            volume = 0f;
            mute.setImageResource(R.drawable.ic_snippet_mute);
        } else if (volume == 1f) {
            mute.setImageResource(R.drawable.ic_snippet_unmute);
        } else {
            mute.setImageResource(R.drawable.ic_snippet_mute);
        }
        player.setVolume(volume);
    }

    // The names the round-table click dispatchers use for this cell's views and actions (ClickActionDispatcher
    // kind 20 builds the player on a tap on the play mark; ClickRouter kind 19 is "watch again").

    /** The thumbnail group shown until the video plays. */
    public final ConstraintLayout getPlaceholderView() {
        return clVideoImage;
    }

    public final ImageButton getQualityButton() {
        return exoQuality;
    }

    /** The play button of the controls. */
    public final ImageButton getControlButton() {
        return exoPlay;
    }

    /** The pause button of the controls. */
    public final ImageButton getOverlayButton() {
        return exoPause;
    }

    public final ImageView getMuteButton() {
        return mute;
    }

    public final void setMuteButton(ImageView muteButton) {
        this.mute = muteButton;
    }

    /** The cell's root view (it holds the player controls and, as its tag, a saved position). */
    public final View getContainerView() {
        return rootView;
    }

    public final CardView getCardVideo() {
        return card_video;
    }

    public final void updateMuteIcon() {
        updateVolumeIcon();
    }

    /**
     * GONE rather than INVISIBLE, so the thumbnail group stops taking up space once hidden.
     */
    public final void hideThumbnail() {
        clVideoImage.setVisibility(View.GONE);
    }

    /**
     * Only STATE_ENDED shows the end panel; STATE_PLAYING or any other value passed to
     * stateListener hides it.
     */
    public static final int STATE_PLAYING = 1;
    public static final int STATE_ENDED = 2;

    /** Told when the cell's playback starts or ends. */
    public interface StateListener {
        void onStateChanged(int state);
    }

    /** Shows the end panel (watch again, more snippets) when playback ends, and hides it while the video plays. */
    public final StateListener stateListener =
            state -> clVideoEnd.setVisibility(state == STATE_ENDED ? View.VISIBLE : View.GONE);

    /** The video of a post in the comments sheet: createVideoCommentCell under the name the sheet calls. */
    public final View bindVideo(Post post, LinearLayout linearLayout) {
        return createVideoCommentCell(post, linearLayout);
    }

    /**
     * Registers on the event bus now, leaves it while the cell's view is detached, and rejoins on
     * attach. A detached cell no longer hears "Stop media", so it stops its media as it leaves.
     */
    private void registerWhileAttached(View view) {
        EventBus.getDefault().register(this);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The check is needed because EventBus throws when the same subscriber registers
                // twice, and the first attach follows the register call just above.
                if (!EventBus.getDefault().isRegistered(SnippetVideoHolder.this)) {
                    EventBus.getDefault().register(SnippetVideoHolder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Called directly because the bus is about to drop this holder; it pauses a
                // playing player and saves its position.
                onMessageEvent(new AnalyticsEvent("Stop media"));
                EventBus.getDefault().unregister(SnippetVideoHolder.this);
            }
        });
    }
}
