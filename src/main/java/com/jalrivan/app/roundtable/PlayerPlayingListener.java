/*
 * Keeps a DetailsRTActivity's player controls in step with playback. When the player reports a
 * change in isPlaying, exactly one of the play and pause buttons is shown, and the screen is kept
 * on only while playing.
 */
package com.jalrivan.app.roundtable;

import android.view.View;
import android.widget.ImageButton;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalrivan.app.R;

/**
* Listener to update the UI to Play/Pause button.
*/
public final class PlayerPlayingListener implements Player.Listener {

    public final DetailsRTActivity activity;

    public PlayerPlayingListener(DetailsRTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // The buttons are looked up in the player view on every change rather than cached, so the
        // activity's binding must already hold the player view when playback events arrive.
        if (isPlaying) {
            ((ImageButton) ((StyledPlayerView) activity.getBinding().playerBinding.playerView).findViewById(R.id.exo_play)).setVisibility(View.GONE);
            ((ImageButton) ((StyledPlayerView) activity.getBinding().playerBinding.playerView).findViewById(R.id.exo_pause)).setVisibility(View.VISIBLE);
            ((StyledPlayerView) activity.getBinding().playerBinding.playerView).setKeepScreenOn(true);
        } else {
            ((ImageButton) ((StyledPlayerView) activity.getBinding().playerBinding.playerView).findViewById(R.id.exo_play)).setVisibility(View.VISIBLE);
            ((ImageButton) ((StyledPlayerView) activity.getBinding().playerBinding.playerView).findViewById(R.id.exo_pause)).setVisibility(View.GONE);
            ((StyledPlayerView) activity.getBinding().playerBinding.playerView).setKeepScreenOn(false);
        }
    }
}
